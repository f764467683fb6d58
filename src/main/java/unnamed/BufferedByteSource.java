/*
 * Declares a buffered byte source that is also an NIO readable channel, with reads of single
 * bytes, ints, byte arrays and charset-decoded strings, and access to its underlying Buffer2.
 */
package unnamed;

import java.io.EOFException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

public interface BufferedByteSource extends BufferSource, ReadableByteChannel {
	Buffer2 buffer();

	InputStream inputStream();

	int read(byte[] sink, int offset, int byteCount);

	byte readByte();

	byte[] readByteArray(long byteCount);

	int readInt();

	String readStringByCount(long byteCount, Charset charset);

	String readString(Charset charset);

	void readFully(Buffer2 sink, long byteCount) throws EOFException;
}
