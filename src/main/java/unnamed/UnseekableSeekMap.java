/*
 * Seek map with unknown content length (-1) that returns 0 from getOffsetForTime for every
 * argument and reports the unset marker as its frame rate. The duration is kept by
 * SeekableSourceWrapper.
 */
package unnamed;

public final class UnseekableSeekMap extends SeekableSourceWrapper implements Disposable {
    @Override
    public final long getContentLength() {
        return -1L;
    }

    @Override
    public final long getOffsetForTime(long position) {
        return 0L;
    }

    @Override
    public final int getFrameRateHz() {
        // marker for an unset value
        return -2147483647;
    }

    public UnseekableSeekMap(long durationUs) {
        super(durationUs);
    }
}
