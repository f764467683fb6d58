package unnamed;

/**
 * A seek map over an index of chunks: besides seeking it tells the first chunk's time, the chunk
 * count and the byte offset for a time.
 */
public interface SeekMap2 extends SeekableStream {
    long getOffsetForTime(long timeUs);

    int getSegmentCount();

    long getStartUs();
}
