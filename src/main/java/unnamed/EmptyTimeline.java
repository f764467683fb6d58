/*
 * A timeline holding nothing: both counts are zero, looking a period up by uid gives -1, and any
 * access by index throws.
 */
package unnamed;

/**
 * A timeline with no windows and no periods.
 */
public final class EmptyTimeline extends Timeline {
    @Override
    public int getWindowCount() {
        return 0;
    }

    @Override
    public int getPeriodCount() {
        return 0;
    }

    @Override
    public int getIndexOfPeriod(Object uid) {
        return -1;
    }

    @Override
    public Period getPeriod(int periodIndex, Period period, boolean setIds) {
        // With a period count of zero, no index is valid.
        throw new IndexOutOfBoundsException();
    }

    @Override
    public Object getUidOfPeriod(int periodIndex) {
        throw new IndexOutOfBoundsException();
    }
}
