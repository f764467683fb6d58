/*
 * Models a playback timeline as windows made of periods, with defaults of one window and one
 * period. getWindow throws in this base class. Window navigation follows repeat modes 0, 1 and 2,
 * and getNextPeriodIndex stays within a window before moving to the next. equals and hashCode
 * compare windows, periods and the next-window chain using scratch objects. getPeriodPositionUs
 * turns a window position into a period uid and an offset.
 */
package unnamed;

import android.util.Pair;

import java.util.Objects;

public abstract class Timeline {
    public static final EmptyTimeline EMPTY = new EmptyTimeline();

    static {
        BinarySearch.intToStringMaxRadix(0);
        BinarySearch.intToStringMaxRadix(1);
        BinarySearch.intToStringMaxRadix(2);
    }

    public int getFirstWindowIndex(boolean shuffleModeEnabled) {
        return !isEmpty() ? 0 : -1;
    }

    public int getIndexOfPeriod(Object uid) {
        return uid == SinglePeriodTimeline.UID ? 0 : -1;
    }

    public int getLastWindowIndex(boolean shuffleModeEnabled) {
        return !isEmpty() ? getWindowCount() - 1 : -1;
    }

    /**
     * Returns the next period in the same window. From a window's last period it returns the first
     * period of the next window, or -1 when there is none.
     */
    public final int getNextPeriodIndex(int periodIndex, Period period, TimelineWindow window, int repeatMode, boolean shuffleModeEnabled) {
        int windowIndex = this.getPeriod(periodIndex, period, false).windowIndex;
        if (this.getWindow(windowIndex, window, 0L).lastPeriodIndex != periodIndex) {
            return periodIndex + 1;
        }
        int nextWindowIndex = this.getNextWindowIndex(windowIndex, repeatMode, shuffleModeEnabled);
        return nextWindowIndex != -1 ? this.getWindow(nextWindowIndex, window, 0L).firstPeriodIndex : -1;
    }

    /**
     * Mode 0 stops after the last window with -1, mode 1 stays on the same window, and mode 2
     * wraps around; with three windows, index 2 in mode 2 gives 0. Other modes throw.
     */
    public int getNextWindowIndex(int windowIndex, int repeatMode, boolean shuffleModeEnabled) {
        if (repeatMode != 0) {
            if (repeatMode != 1) {
                if (repeatMode == 2) {
                    if (windowIndex == this.getLastWindowIndex(shuffleModeEnabled)) {
                        return this.getFirstWindowIndex(shuffleModeEnabled);
                    }
                    return windowIndex + 1;
                }
                DispatchFunction.throwEmptyIllegalState();
                return 0;
            } else {
                return windowIndex;
            }
        }
        return (windowIndex != this.getLastWindowIndex(shuffleModeEnabled)) ? windowIndex + 1 : -1;
    }

    /**
     * Checks the counts first, then each window and each period with ids set, then the first and
     * last window indexes, and finally the next-window chain in mode 0 with shuffle on.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Timeline)) {
            return false;
        }
        Timeline other = (Timeline) o;
        if (other.getWindowCount() != getWindowCount() || other.getPeriodCount() != getPeriodCount()) {
            return false;
        }
        TimelineWindow window = new TimelineWindow();
        Period period = new Period();
        TimelineWindow otherWindow = new TimelineWindow();
        Period otherPeriod = new Period();
        for (int i = 0; i < getWindowCount(); i++) {
            if (!getWindow(i, window, 0L).equals(other.getWindow(i, otherWindow, 0L))) {
                return false;
            }
        }
        for (int i = 0; i < getPeriodCount(); i++) {
            if (!getPeriod(i, period, true).equals(other.getPeriod(i, otherPeriod, true))) {
                return false;
            }
        }
        int windowIndex = getFirstWindowIndex(true);
        if (windowIndex != other.getFirstWindowIndex(true)) {
            return false;
        }
        int lastWindowIndex = getLastWindowIndex(true);
        if (lastWindowIndex != other.getLastWindowIndex(true)) {
            return false;
        }
        while (windowIndex != lastWindowIndex) {
            int nextWindowIndex = getNextWindowIndex(windowIndex, 0, true);
            if (nextWindowIndex != other.getNextWindowIndex(windowIndex, 0, true)) {
                return false;
            }
            windowIndex = nextWindowIndex;
        }
        return true;
    }

    /**
     * Fills the single default period. The id and uid are set only when setIds is true, and the
     * duration uses the value this class treats as unset, as checked in getPeriodPositionUs.
     */
    public Period getPeriod(int periodIndex, Period period, boolean setIds) {
        Integer id = setIds ? Integer.valueOf(0) : null;
        Object uid = setIds ? SinglePeriodTimeline.UID : null;
        AdPlaybackInfo adPlaybackInfo = AdPlaybackInfo.DEFAULT;
        period.set(id, uid, 0, -9223372036854775807L, 0L, true);
        return period;
    }

    public Period getPeriodByUid(Object uid, Period period) {
        return this.getPeriod(this.getIndexOfPeriod(uid), period, true);
    }

    public int getPeriodCount() {
        return 1;
    }

    /**
     * Combines the counts, every window, every period, and the window indexes visited in mode 0
     * until getNextWindowIndex returns -1.
     */
    @Override
    public final int hashCode() {
        TimelineWindow window = new TimelineWindow();
        Period period = new Period();
        int result = getWindowCount() + 217;
        for (int i = 0; i < getWindowCount(); i++) {
            result = result * 31 + getWindow(i, window, 0L).hashCode();
        }
        result = getPeriodCount() + result * 31;
        for (int i = 0; i < getPeriodCount(); i++) {
            result = result * 31 + getPeriod(i, period, true).hashCode();
        }
        for (int windowIndex = getFirstWindowIndex(true); windowIndex != -1; windowIndex = getNextWindowIndex(windowIndex, 0, true)) {
            result = result * 31 + windowIndex;
        }
        return result;
    }

    /**
     * Throws instead of returning null when the position and the window default are both unset.
     */
    public final Pair getPeriodPosition(TimelineWindow window, Period period, int windowIndex, long windowPositionUs) {
        return Objects.requireNonNull(this.getPeriodPositionUs(window, period, windowIndex, windowPositionUs, 0L));
    }

    /**
     * An unset position falls back to the window's default, and null is returned if that is also
     * unset. The loop advances while the next period starts at or before the position and stops
     * early on an exact match. With periods starting at 0 and 5,000,000 us, a position of
     * 7,000,000 selects the second period at offset 2,000,000. The offset is then clamped to [0,
     * duration - 1] when the duration is known.
     */
    public final Pair getPeriodPositionUs(TimelineWindow window, Period period, int windowIndex, long windowPositionUs, long defaultPositionProjectionUs) {
        AppContext.checkIndex(windowIndex, getWindowCount());
        this.getWindow(windowIndex, window, defaultPositionProjectionUs);
        if (windowPositionUs == -9223372036854775807L) {
            windowPositionUs = window.defaultPositionUs;
            if (windowPositionUs == -9223372036854775807L) {
                return null;
            }
        }
        int periodIndex = window.firstPeriodIndex;
        this.getPeriod(periodIndex, period, false);
        while (periodIndex < window.lastPeriodIndex && period.positionInWindowUs != windowPositionUs) {
            Period next = this.getPeriod(periodIndex + 1, period, false);
            if (next.positionInWindowUs > windowPositionUs) {
                break;
            }
            periodIndex++;
        }
        this.getPeriod(periodIndex, period, true);
        long periodPositionUs = windowPositionUs - period.positionInWindowUs;
        if (period.durationUs != -9223372036854775807L) {
            periodPositionUs = Math.min(periodPositionUs, period.durationUs - 1L);
        }
        periodPositionUs = Math.max(0L, periodPositionUs);
        Object uid = Objects.requireNonNull(period.uid);
        return Pair.create(uid, Long.valueOf(periodPositionUs));
    }

    /**
     * Mirrors getNextWindowIndex going backwards, with shuffle off: mode 0 gives -1 before the
     * first window, mode 1 stays on the same window, and mode 2 wraps to the last window.
     */
    public int getPreviousWindowIndex(int windowIndex, int repeatMode) {
        if (repeatMode != 0) {
            if (repeatMode != 1) {
                if (repeatMode == 2) {
                    if (windowIndex == this.getFirstWindowIndex(false)) {
                        return this.getLastWindowIndex(false);
                    }
                    return windowIndex - 1;
                }
                DispatchFunction.throwEmptyIllegalState();
                return 0;
            } else {
                return windowIndex;
            }
        }
        return (windowIndex != this.getFirstWindowIndex(false)) ? windowIndex - 1 : -1;
    }

    public Object getUidOfPeriod(int periodIndex) {
        return SinglePeriodTimeline.UID;
    }

    /**
     * Throws for every index in this base class, so methods that read windows work only where a
     * subclass overrides it.
     */
    public TimelineWindow getWindow(int windowIndex, TimelineWindow window, long defaultPositionProjectionUs) {
        throw new IndexOutOfBoundsException();
    }

    public final void getWindow(int windowIndex, TimelineWindow window) {
        this.getWindow(windowIndex, window, 0L);
    }

    public int getWindowCount() {
        return 1;
    }

    public final boolean isEmpty() {
        return this.getWindowCount() == 0;
    }
}
