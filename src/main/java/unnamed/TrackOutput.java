package unnamed;

/**
 * Receives one track's samples: its format, the sample bytes, then each sample's metadata. A
 * sample's bytes are the last size bytes written before the offset most recent bytes.
 */
public interface TrackOutput {
    void format(Format format);

    /** Writes length bytes from data; sampleDataPart tells which part of the sample they are. */
    void writeSampleData(ParsableByteArray data, int length, int sampleDataPart);

    void sampleMetadata(long timeUs, int flags, int size, int offset, BlobKey cryptoData);
}
