package unnamed;

import java.io.EOFException;
import java.io.IOException;

/**
 * The header of one Ogg page: a 27-byte fixed part starting with "OggS", then one lacing value
 * per segment. bodySize is the sum of the lacing values.
 */
public final class OggPageHeader {
    private static final int CAPTURE_PATTERN = 0x4f676753;
    private static final int EMPTY_PAGE_HEADER_SIZE = 27;

    public int revision;
    public int type;
    public long granulePosition;
    public long streamSerialNumber;
    public long pageSequenceNumber;
    public long pageChecksum;
    public int pageSegmentCount;
    public int headerSize;
    public int bodySize;
    public final int[] laces = new int[255];
    private final ParsableByteArray scratch = new ParsableByteArray(255);

    public void reset() {
        revision = 0;
        type = 0;
        granulePosition = 0;
        streamSerialNumber = 0;
        pageSequenceNumber = 0;
        pageChecksum = 0;
        pageSegmentCount = 0;
        headerSize = 0;
        bodySize = 0;
    }

    /**
     * Peeks the page header at the peek position. Returns false when no valid header is there;
     * with quiet false, an unsupported revision or a truncated header throws instead.
     */
    public boolean populate(ExtractorInput input, boolean quiet) throws IOException {
        reset();
        scratch.resize(EMPTY_PAGE_HEADER_SIZE);
        if (!peekFully(input, scratch.data, EMPTY_PAGE_HEADER_SIZE, quiet) || scratch.readUnsignedInt() != CAPTURE_PATTERN) {
            return false;
        }
        revision = scratch.readUnsignedByte();
        if (revision != 0) {
            if (quiet) {
                return false;
            }
            throw ParserException.createForUnsupportedContainerFeature("unsupported bit stream revision");
        }
        type = scratch.readUnsignedByte();
        granulePosition = scratch.readVarLong() | scratch.readVarLong() << 32;
        streamSerialNumber = scratch.readVarLong();
        pageSequenceNumber = scratch.readVarLong();
        pageChecksum = scratch.readVarLong();
        pageSegmentCount = scratch.readUnsignedByte();
        headerSize = EMPTY_PAGE_HEADER_SIZE + pageSegmentCount;
        scratch.resize(pageSegmentCount);
        if (!peekFully(input, scratch.data, pageSegmentCount, quiet)) {
            return false;
        }
        for (int i = 0; i < pageSegmentCount; i++) {
            laces[i] = scratch.readUnsignedByte();
            bodySize += laces[i];
        }
        return true;
    }

    /**
     * Skips to the next "OggS" capture pattern before limit (-1 for none) and returns true, or
     * skips to limit or the end of input and returns false.
     */
    public boolean skipToNextPage(ExtractorInput input, long limit) throws IOException {
        scratch.resize(4);
        while ((limit == -1 || input.getPosition() + 4 < limit) && peekFully(input, scratch.data, 4, true)) {
            scratch.setPosition(0);
            if (scratch.readUnsignedInt() == CAPTURE_PATTERN) {
                input.resetPeekPosition();
                return true;
            }
            input.skipFully(1);
        }
        while ((limit == -1 || input.getPosition() < limit) && input.skip(1) != -1) {
        }
        return false;
    }

    // Peeks length bytes; at the end of input returns false when quiet, else throws
    private static boolean peekFully(ExtractorInput input, byte[] target, int length, boolean quiet) throws IOException {
        int peeked = 0;
        while (peeked < length) {
            int count = input.peek(target, peeked, length - peeked);
            if (count == -1) {
                input.resetPeekPosition();
                if (quiet) {
                    return false;
                }
                throw new EOFException();
            }
            peeked += count;
        }
        return true;
    }
}
