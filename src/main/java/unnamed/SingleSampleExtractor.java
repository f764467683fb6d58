/*
 * Reads a file that holds one image as a whole: sniff matches a big-endian signature at a fixed
 * offset, init declares a single track with only a MIME type, and each read call streams up to
 * 1024 bytes into that track until input ends, when one sample covering every byte written is
 * committed. The only state between calls is the running byte count and the end flag, which init
 * and seek back to position 0 reset.
 */
package unnamed;

import java.io.IOException;

/**
 * Extracts a file that is one image sample, recognised by a signature of signatureLength bytes
 * at its start: the whole input becomes a single key-frame sample of an image track. Subclasses
 * give another track type and the offset their signature stands at.
 */
public class SingleSampleExtractor implements Extractor {
    private static final int READ_LENGTH = 1024;

    public final int signature;
    public final int signatureLength;
    public final String mimeType;
    public final int trackType;
    public final int signatureOffset;
    private final ParsableByteArray buffer = new ParsableByteArray(READ_LENGTH);
    private TrackOutput trackOutput;
    private int size;
    private boolean ended;

    public SingleSampleExtractor(int signature, int signatureLength, String mimeType) {
        // Track type 4 and offset 0 are used when the caller gives only the signature.
        this(4, 0, signature, signatureLength, mimeType);
    }

    public SingleSampleExtractor(int trackType, int signatureOffset, int signature, int signatureLength, String mimeType) {
        this.trackType = trackType;
        this.signatureOffset = signatureOffset;
        this.signature = signature;
        this.signatureLength = signatureLength;
        this.mimeType = mimeType;
    }

    @Override
    public boolean sniff(ExtractorInput input) {
        // Peeks offset plus signature bytes so the input position is left unmoved for the real
        // read.
        ParsableByteArray scratch = new ParsableByteArray(signatureOffset + signatureLength);
        input.peekFully(scratch.data, 0, signatureOffset + signatureLength);
        scratch.setPosition(signatureOffset);
        long value = 0;
        // Folds the bytes in big-endian order, so with offset 0, length 2 and bytes 0x12 0x34 the
        // value is 0x1234, which must equal signature exactly.
        for (int i = 0; i < signatureLength; i++) {
            value = value << 8 | scratch.readUnsignedByte();
        }
        return value == signature;
    }

    @Override
    public void init(ExtractorOutput output) {
        // Track id 1024 is the one track of this output; finish follows right after the format
        // because no other tracks will appear.
        trackOutput = output.createTrackOutput(1024, trackType);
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
        // Each call moves at most READ_LENGTH bytes and returns 0 so the caller keeps calling; the
        // sample stays open across calls.
        int read = input.read(buffer.data, 0, READ_LENGTH);
        if (read == -1) {
            ended = true;
            // At end of input the accumulated size becomes one sample at time 0, and the next call
            // returns -1.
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
        // Only a seek to the start restarts the sample; other positions leave the count and end
        // flag as they are.
        if (position == 0) {
            ended = false;
            size = 0;
        }
    }

    @Override
    public void release() {
    }
}
