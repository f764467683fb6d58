/*
 * Holds timing state for a stream of type 0 or 1 and offers static helpers for reading packed
 * values from bytes. The constructor builds the same state for both types: a TimestampAdjuster
 * with offset 0, an empty buffer, and all three times unset. writeEndCode points the buffer at an
 * empty array, marks the end code as written and resets the input's peek position. readScrValue
 * peeks a 9-byte clock reference without moving the buffer position. readBigEndianInt combines
 * four bytes into an int.
 */
package unnamed;

public final class PsTimestampReader {

    public final TimestampAdjuster timestampAdjuster;
    public final ParsableByteArray buffer;

    public boolean endCodeWritten;
    public boolean started;
    public long lastTimeUs;
    public long previousTimeUs;
    public long scrTimeUs;
    public boolean finished;

    public final byte type;

    public PsTimestampReader(byte type) {
        this.type = type;
        // Both branches do the same work, so type is only stored.
        switch (type) {
        case 1: {
            timestampAdjuster = new TimestampAdjuster(0);
            scrTimeUs = -9223372036854775807L;
            lastTimeUs = -9223372036854775807L;
            previousTimeUs = -9223372036854775807L;
            buffer = new ParsableByteArray();
            return;
        }
        default: {
            timestampAdjuster = new TimestampAdjuster(0);
            scrTimeUs = -9223372036854775807L;
            lastTimeUs = -9223372036854775807L;
            previousTimeUs = -9223372036854775807L;
            buffer = new ParsableByteArray();
            return;
        }
        }
    }

    /**
     * Both types reset the buffer to BinarySearch.emptyBytes and set endCodeWritten before calling
     * input.resetPeekPosition().
     */
    public void writeEndCode(ExtractorInput input) {
        switch (type) {
        case 0: {
            ParsableByteArray buffer = this.buffer;
            byte[] endCodeValue = BinarySearch.emptyBytes;
            buffer.setData(endCodeValue.length, endCodeValue);
            endCodeWritten = true;
            input.resetPeekPosition();
            return;
        }
        default: {
            ParsableByteArray buffer = this.buffer;
            byte[] endCodeValue = BinarySearch.emptyBytes;
            buffer.setData(endCodeValue.length, endCodeValue);
            endCodeWritten = true;
            input.resetPeekPosition();
            return;
        }
        }
    }

    public static long readScrValue(ParsableByteArray buffer) {
        // The start position is restored after reading, so the call does not consume bytes.
        int startOffset = buffer.position;
        // Fewer than 9 readable bytes returns the unset value instead of reading past the data.
        if (buffer.bytesLeft() < 9) {
            return -9223372036854775807L;
        }
        byte[] scrBytes = new byte[9];
        buffer.readBytes(scrBytes, 0, scrBytes.length);
        buffer.setPosition(startOffset);
        // Checks fixed marker bits: byte 0 needs bits 7 to 6 equal to 01 and bit 2 set; bytes 2, 4
        // and 5 each need a marker bit; byte 8 needs its low two bits set. Any mismatch returns
        // the unset value.
        if ((scrBytes[0] & 0xC4) != 0x44
                || (scrBytes[2] & 0x04) != 0x04
                || (scrBytes[4] & 0x04) != 0x04
                || (scrBytes[5] & 0x01) != 0x01
                || (scrBytes[8] & 0x03) != 0x03) {
            return -9223372036854775807L;
        }
        // Builds a 33-bit value from 3 + 2 + 8 + 5 + 2 + 8 + 5 bits, skipping the marker bits. The
        // largest result is 2^33 - 1, and the remaining bits of bytes 4 to 8 are not used.
        long scr = 0;
        scr |= ((scrBytes[0] & 0x38L) >> 3) << 30;
        scr |= (scrBytes[0] & 0x03L) << 28;
        scr |= (scrBytes[1] & 0xFFL) << 20;
        scr |= ((scrBytes[2] & 0xF8L) >> 3) << 15;
        scr |= (scrBytes[2] & 0x03L) << 13;
        scr |= (scrBytes[3] & 0xFFL) << 5;
        scr |= (scrBytes[4] & 0xF8L) >> 3;
        return scr;
    }

    /**
     * Masking with 0xFF stops sign extension. Bytes 0x12 0x34 0x56 0x78 give 0x12345678 =
     * 305419896, and a first byte of 0x80 or more gives a negative int.
     */
    public static int readBigEndianInt(int offset, byte[] src) {
        return ((src[offset] & 0xFF) << 24)
                | ((src[offset + 1] & 0xFF) << 16)
                | ((src[offset + 2] & 0xFF) << 8)
                | (src[offset + 3] & 0xFF);
    }

}
