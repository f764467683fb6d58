package unnamed;

/**
 * One sample's bytes (the first length of data) and its time, or -9223372036854775807 when it has
 * none.
 */
public final class SampleData {
    public final byte[] data;
    public final int length;
    public final long timeUs;

    public SampleData(byte[] data, int length, long timeUs) {
        this.data = data;
        this.length = length;
        this.timeUs = timeUs;
    }
}
