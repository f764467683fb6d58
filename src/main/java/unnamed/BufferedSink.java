/*
 * Byte sink interface that is also a WritableByteChannel; its write methods return the sink itself
 * so calls can be chained, and buffer2() exposes its buffer.
 */
package unnamed;

import java.nio.channels.WritableByteChannel;

public interface BufferedSink extends OutputSink, WritableByteChannel {

    Buffer2 buffer2();

    BufferedSink writeByte(int b);

    BufferedSink writeInt(int i);

    BufferedSink write(byte[] source);

    BufferedSink write(byte[] source, int offset, int byteCount);

    long writeAll(BufferSource source);

    BufferedSink writeUtf8(String string);

    @Override
    void flush();
}
