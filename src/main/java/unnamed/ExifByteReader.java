/*
 * Wraps an InputStream as a DataInput whose integer reads follow a switchable byte order, while
 * counting consumed bytes in streamPosition. readShort, readUnsignedShort, readInt and readLong
 * assemble bytes by hand per byteOrder, which is big-endian by default. readFloat and readDouble
 * go through readInt and readLong, so they follow the same order. Reads of char, UTF, boolean and
 * unsigned byte delegate to DataInputStream. mark, reset, skipBytes and readLine are not
 * supported; skipFully is the way to move forward.
 */
package unnamed;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteOrder;

public class ExifByteReader extends InputStream implements DataInput {
    public static final ByteOrder LITTLE_ENDIAN_ORDER = ByteOrder.LITTLE_ENDIAN;
    public static final ByteOrder BIG_ENDIAN_ORDER = ByteOrder.BIG_ENDIAN;
    /**
     * May be set to LITTLE_ENDIAN_ORDER. Any other ByteOrder value than the two constants sends
     * the integer reads to TaggedFunctions.throwIoException.
     */
    public ByteOrder byteOrder = ByteOrder.BIG_ENDIAN;
    public final DataInputStream input;
    /**
     * Allocated lazily, at 8192 bytes, the first time skip() makes no progress.
     */
    public byte[] scratch;
    /**
     * Most readers add their width before reading, so the count advances even when that read then
     * hits end of stream.
     */
    public int streamPosition;

    public ExifByteReader(InputStream inputStream, int i) {
        this.input = new DataInputStream(inputStream);
        // Marks the wrapped stream directly; this class's own mark override throws.
        this.input.mark(0);
        this.streamPosition = 0;
    }

    @Override // java.io.InputStream
    public final int available() throws IOException {
        return this.input.available();
    }

    /**
     * Skips exactly count bytes. When skip() returns 0 or less, it reads into scratch instead, and
     * throws EOFException if the stream ends first. streamPosition changes only after the whole
     * count is consumed.
     */
    public final void skipFully(int count) throws IOException {
        int bytesSkipped = 0;
        while (bytesSkipped < count) {
            int bytesToSkip = count - bytesSkipped;
            int skipped = (int) this.input.skip(bytesToSkip);
            if (skipped <= 0) {
                if (this.scratch == null) {
                    this.scratch = new byte[8192];
                }
                // Reads at most one scratch buffer's worth per pass.
                int bytesToRead = Math.min(8192, bytesToSkip);
                skipped = this.input.read(this.scratch, 0, bytesToRead);
                if (skipped == -1) {
                    throw new EOFException("Reached EOF while skipping " + count + " bytes.");
                }
            }
            bytesSkipped += skipped;
        }
        this.streamPosition += bytesSkipped;
    }

    @Override // java.io.InputStream
    public final void mark(int readlimit) {
        throw new UnsupportedOperationException("Mark is currently unsupported");
    }

    public ExifByteReader(InputStream inputStream) {
        this(inputStream, 0);
    }

    public ExifByteReader(byte[] bytes) {
        this(new ByteArrayInputStream(bytes));
    }

    @Override // java.io.InputStream
    public final int read() throws IOException {
        // Incremented even at end of stream, when read() returns -1.
        this.streamPosition++;
        return this.input.read();
    }

    @Override // java.io.DataInput
    public final boolean readBoolean() throws IOException {
        this.streamPosition += 1;
        return this.input.readBoolean();
    }

    @Override // java.io.DataInput
    public final byte readByte() throws IOException {
        this.streamPosition += 1;
        // Uses read() so that end of stream becomes an EOFException rather than a -1 byte.
        int bufferLength = this.input.read();
        if (bufferLength < 0) {
            throw new EOFException();
        }
        return (byte) bufferLength;
    }

    @Override // java.io.DataInput
    public final char readChar() throws IOException {
        this.streamPosition += 2;
        // Delegates to DataInputStream, so chars are read big-endian whatever byteOrder says.
        return this.input.readChar();
    }

    @Override // java.io.DataInput
    public final double readDouble() throws IOException {
        // Goes through readLong, so it honours byteOrder and adds 8 to streamPosition.
        return Double.longBitsToDouble(readLong());
    }

    @Override // java.io.DataInput
    public final float readFloat() throws IOException {
        return Float.intBitsToFloat(readInt());
    }

    @Override // java.io.DataInput
    public final void readFully(byte[] buffer) throws IOException {
        // Adds the full buffer length before reading.
        this.streamPosition += buffer.length;
        this.input.readFully(buffer);
    }

    @Override // java.io.DataInput
    public final int readInt() throws IOException {
        this.streamPosition += 4;
        DataInputStream inputStream = this.input;
        int ch1 = inputStream.read();
        int ch2 = inputStream.read();
        int ch3 = inputStream.read();
        int ch4 = inputStream.read();
        // A -1 from any read sets the sign bit of the OR, so one test catches end of stream for
        // all four bytes.
        if ((ch1 | ch2 | ch3 | ch4) < 0) {
            throw new EOFException();
        }
        if (this.byteOrder == LITTLE_ENDIAN_ORDER) {
            // Bytes 01 02 03 04 give 0x04030201 here and 0x01020304 in the big-endian branch.
            return (ch4 << 24) + (ch3 << 16) + (ch2 << 8) + ch1;
        }
        if (this.byteOrder == BIG_ENDIAN_ORDER) {
            return (ch1 << 24) + (ch2 << 16) + (ch3 << 8) + ch4;
        }
        TaggedFunctions.throwIoException(this.byteOrder, "Invalid byte order: ");
        return 0;
    }

    @Override // java.io.DataInput
    public final String readLine() {
        Log.d("ExifInterface", "Currently unsupported");
        return null;
    }

    @Override // java.io.DataInput
    public final long readLong() throws IOException {
        this.streamPosition += 8;
        DataInputStream inputStream = this.input;
        int ch1 = inputStream.read();
        int ch2 = inputStream.read();
        int ch3 = inputStream.read();
        int ch4 = inputStream.read();
        int ch5 = inputStream.read();
        int ch6 = inputStream.read();
        int ch7 = inputStream.read();
        int ch8 = inputStream.read();
        if ((ch1 | ch2 | ch3 | ch4 | ch5 | ch6 | ch7 | ch8) < 0) {
            throw new EOFException();
        }
        if (this.byteOrder == LITTLE_ENDIAN_ORDER) {
            // The long casts stop shifts of 32 or more from wrapping around within an int.
            return ((long) ch8 << 56) + ((long) ch7 << 48) + ((long) ch6 << 40) + ((long) ch5 << 32) + ((long) ch4 << 24) + ((long) ch3 << 16) + ((long) ch2 << 8) + ch1;
        }
        if (this.byteOrder == BIG_ENDIAN_ORDER) {
            return ((long) ch1 << 56) + ((long) ch2 << 48) + ((long) ch3 << 40) + ((long) ch4 << 32) + ((long) ch5 << 24) + ((long) ch6 << 16) + ((long) ch7 << 8) + ch8;
        }
        TaggedFunctions.throwIoException(this.byteOrder, "Invalid byte order: ");
        return 0L;
    }

    @Override // java.io.DataInput
    public final short readShort() throws IOException {
        this.streamPosition += 2;
        DataInputStream inputStream = this.input;
        int ch1 = inputStream.read();
        int ch2 = inputStream.read();
        if ((ch1 | ch2) < 0) {
            throw new EOFException();
        }
        if (this.byteOrder == LITTLE_ENDIAN_ORDER) {
            // Casting to short keeps the sign: bytes FF FF give -1.
            return (short) ((ch2 << 8) + ch1);
        }
        if (this.byteOrder == BIG_ENDIAN_ORDER) {
            return (short) ((ch1 << 8) + ch2);
        }
        TaggedFunctions.throwIoException(this.byteOrder, "Invalid byte order: ");
        return 0;
    }

    @Override // java.io.DataInput
    public final String readUTF() throws IOException {
        this.streamPosition += 2;
        return this.input.readUTF();
    }

    @Override // java.io.DataInput
    public final int readUnsignedByte() throws IOException {
        this.streamPosition++;
        return this.input.readUnsignedByte();
    }

    @Override // java.io.DataInput
    public final int readUnsignedShort() throws IOException {
        this.streamPosition += 2;
        DataInputStream inputStream = this.input;
        int ch1 = inputStream.read();
        int ch2 = inputStream.read();
        if ((ch1 | ch2) < 0) {
            throw new EOFException();
        }
        if (this.byteOrder == LITTLE_ENDIAN_ORDER) {
            // No cast, so the result stays in 0..65535. Bytes FF 00 give 255 little-endian and
            // 65280 big-endian.
            return (ch2 << 8) + ch1;
        }
        if (this.byteOrder == BIG_ENDIAN_ORDER) {
            return (ch1 << 8) + ch2;
        }
        TaggedFunctions.throwIoException(this.byteOrder, "Invalid byte order: ");
        return 0;
    }

    @Override // java.io.InputStream
    public final void reset() {
        throw new UnsupportedOperationException("Reset is currently unsupported");
    }

    @Override // java.io.DataInput
    public final int skipBytes(int n) {
        throw new UnsupportedOperationException("skipBytes is currently unsupported");
    }

    @Override // java.io.DataInput
    public final void readFully(byte[] buffer, int offset, int length) throws IOException {
        // Adds the requested length before reading, as the one-argument form does.
        this.streamPosition += length;
        this.input.readFully(buffer, offset, length);
    }

    @Override // java.io.InputStream
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        int bytesRead = this.input.read(buffer, offset, length);
        // Adds the count the stream returned, which can be less than length.
        this.streamPosition += bytesRead;
        return bytesRead;
    }
}
