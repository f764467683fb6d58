package unnamed;

/**
 * A track of a fragmented MP4 file: its format and the encryption box of each sample
 * description (null where a description is not encrypted).
 */
public final class TrackData {
    public final Format format;
    public final TrackEncryptionBox[] sampleEntries;

    public TrackData(Format format, TrackEncryptionBox[] sampleEntries) {
        this.format = format;
        this.sampleEntries = sampleEntries;
    }
}
