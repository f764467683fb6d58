package unnamed;

/**
 * A seek map that also maps a byte position back to its time and knows where the stream's data
 * ends and its average bitrate.
 */
public interface Disposable extends SeekableStream {
    /** Returns the time in microseconds of the sample at the given byte position. */
    long getOffsetForTime(long position);

    /** Returns the position just past the data, or -1 when unknown. */
    long getContentLength();

    /** Returns the average bitrate in bits per second, or -2147483647 when unknown. */
    int getFrameRateHz();
}
