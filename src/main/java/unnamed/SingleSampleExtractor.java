package unnamed;

import java.io.IOException;

/**
 * Extracts a file that is one image sample, recognised by a signature of signatureLength bytes
 * at its start: the whole input becomes a single key-frame sample of an image track.
 */
public final class SingleSampleExtractor implements Extractor {
    private static final int READ_LENGTH = 1024;

    public final int signature;
    public final int signatureLength;
    public final String mimeType;
    private final ParsableByteArray buffer = new ParsableByteArray(READ_LENGTH);
    private TrackOutput trackOutput;
    private int size;
    private boolean ended;

    public SingleSampleExtractor(int signature, int signatureLength, String mimeType) {
        this.signature = signature;
        this.signatureLength = signatureLength;
        this.mimeType = mimeType;
    }

    @Override
    public boolean sniff(ExtractorInput input) {
        ParsableByteArray scratch = new ParsableByteArray(signatureLength);
        input.peekFully(scratch.data, 0, signatureLength);
        long value = 0;
        for (int i = 0; i < signatureLength; i++) {
            value = value << 8 | scratch.readUnsignedByte();
        }
        return value == signature;
    }

    @Override
    public void init(ExtractorOutput output) {
        trackOutput = output.createTrackOutput(1024, 4);
        RequestConfig builder = new RequestConfig();
        builder.source = mimeType;
        trackOutput.format(new Format(builder));
        output.finish();
        output.setSeekMap(new SeekableSourceWrapper(-9223372036854775807L));
        ended = false;
        size = 0;
    }

    @Override
    public int read(ExtractorInput input, PositionHolder positionHolder) throws IOException {
        if (ended) {
            return -1;
        }
        int read = input.read(buffer.data, 0, READ_LENGTH);
        if (read == -1) {
            ended = true;
            trackOutput.sampleMetadata(0L, 1, size, 0, null);
            size = 0;
            return 0;
        }
        buffer.setPosition(0);
        trackOutput.writeSampleData(buffer, read, 0);
        size += read;
        return 0;
    }

    @Override
    public void seek(long position, long timeUs) {
        if (position == 0) {
            ended = false;
            size = 0;
        }
    }

    @Override
    public void release() {
    }
}
