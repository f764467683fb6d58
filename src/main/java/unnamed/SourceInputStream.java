/*
 * Adapts a byte source to java.io.InputStream, with kind choosing between two modes. With kind 0
 * it reads straight from an in-memory Buffer2. Any other kind goes through a RealSource: its
 * internal buffer is refilled from the upstream source in 8192-byte requests when empty, and reads
 * fail with IOException("closed") once it is closed. Single-byte reads return 0 to 255, or -1 at
 * end. available counts only bytes already buffered, and close has an effect only in RealSource
 * mode.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public final class SourceInputStream extends InputStream {
	public final byte kind;
	public final BufferedByteSource source;

	@Override
	public final int read() throws IOException {
		if (this.kind == (byte) 0) {
			Buffer2 buffer = (Buffer2) this.source;
			// The & 255 turns a stored 0xFF into 255 rather than -1, which callers would take as
			// end of stream.
			return buffer.size > 0 ? buffer.readByte() & 255 : -1;
		} else {
			RealSource realSource = (RealSource) this.source;
			Buffer2 buffer = realSource.buffer;
			if (realSource.closed) {
				throw new IOException("closed");
			} else if (buffer.size != 0 || realSource.source.read(buffer, 8192L) != -1) {
				return buffer.readByte() & 255;
			} else {
				return -1;
			}
		}
	}

	@Override
	public final String toString() {
		if (this.kind == (byte) 0) {
			return ((Buffer2) this.source) + ".inputStream()";
		} else {
			return ((RealSource) this.source) + ".inputStream()";
		}
	}

	@Override
	public final int read(byte[] bArr, int i, int i2) throws IOException {
		// getClass throws NullPointerException on a null array before any read.
		bArr.getClass();
		byte b = this.kind;
		BufferedByteSource bufferedByteSource = this.source;
		if (b == (byte) 0) {
			return ((Buffer2) bufferedByteSource).read(bArr, i, i2);
		}
		Buffer2 buffer = ((RealSource) bufferedByteSource).buffer;
		if (((RealSource) bufferedByteSource).closed) {
			throw new IOException("closed");
		}
		// Bounds are checked before refilling, so bad arguments never cause an upstream read.
		AutoCloseableKt.checkOffsetAndCount(bArr.length, i, i2);
		// At most one refill, so the call may return fewer bytes than requested even when more
		// input exists upstream.
		if (buffer.size == 0 && ((RealSource) bufferedByteSource).source.read(buffer, 8192L) == -1) {
			return -1;
		}
		return buffer.read(bArr, i, i2);
	}

	public SourceInputStream(BufferedByteSource bufferedByteSource, byte b) {
		this.kind = b;
		this.source = bufferedByteSource;
	}

	private final void ensureOpen$okio() {
	}

	@Override
	public final int available() throws IOException {
		byte b = this.kind;
		BufferedByteSource bufferedByteSource = this.source;
		if (b == (byte) 0) {
			// Capped before the cast to int: 3,000,000,000 buffered bytes report as 2147483647.
			return (int) Math.min(((Buffer2) bufferedByteSource).size, 2147483647L);
		}
		Buffer2 buffer = ((RealSource) bufferedByteSource).buffer;
		if (((RealSource) bufferedByteSource).closed) {
			throw new IOException("closed");
		}
		return (int) Math.min(buffer.size, 2147483647L);
	}

	@Override
	public final void close() throws IOException {
		// In Buffer2 mode close does nothing and the buffer stays readable.
		if (kind != (byte) 0) {
			((RealSource) source).close();
		}
	}
}
