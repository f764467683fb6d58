package unnamed;

/**
 * A track output that discards everything written to it.
 */
public final class TrackFactory implements TrackOutput {
    @Override
    public void format(Format format) {
    }

    @Override
    public void writeSampleData(ParsableByteArray data, int length, int sampleDataPart) {
        data.skipBytes(length);
    }

    @Override
    public void sampleMetadata(long timeUs, int flags, int size, int offset, BlobKey cryptoData) {
    }
}
