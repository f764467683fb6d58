package unnamed;

import java.nio.channels.WritableByteChannel;

/**
 * Each write returns the sink itself so calls can be chained.
 */
public interface BufferedSink extends Sink, WritableByteChannel {

    Buffer2 buffer2();

    BufferedSink writeByte(int b);

    BufferedSink writeInt(int i);

    BufferedSink write(byte[] source);

    BufferedSink write(byte[] source, int offset, int byteCount);

    long writeAll(Source source);

    BufferedSink writeUtf8(String string);

    @Override
    void flush();
}
