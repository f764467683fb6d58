package unnamed;

/**
 * The samples of the current track fragment: their count, per-chunk counts, sync flags and
 * encryption data.
 */
public final class SampleTable {
    public SampleFormat sampleFormat;
    public int sampleCount;
    public int[] chunkSampleCounts = new int[0];
    public boolean[] syncFlags = new boolean[0];
    public long decodeTime;
    public boolean hasDecodeTime;
    public boolean hasSubsampleEncryption;
    public boolean[] subsampleEncryption = new boolean[0];
    public boolean needsEncryptionFill;
    /** The fragment's own encryption box, overriding the track's, or null. */
    public TrackEncryptionBox cachedEntry;
    public final ParsableByteArray encryptionData = new ParsableByteArray();
}
