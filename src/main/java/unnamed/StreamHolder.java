package unnamed;

/**
 * Builder of a media item's clipping: start and end position in microseconds, the end
 * Long.MIN_VALUE meaning the end of the source.
 */
public final class StreamHolder {
    public long startPositionUs;
    public long endPositionUs = Long.MIN_VALUE;
}
