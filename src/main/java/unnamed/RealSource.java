package unnamed;

import java.io.IOException;

/**
 * A buffered reader over an upstream BufferSource: reads refill buffer from source.
 */
public class RealSource {
    public final Buffer2 buffer = new Buffer2();
    public final BufferSource source;
    public boolean closed;

    public RealSource(BufferSource source) {
        this.source = source;
    }

    public void close() throws IOException {
        if (closed) {
            return;
        }
        closed = true;
        source.close();
        buffer.head = null;
        buffer.size = 0;
    }

    @Override
    public String toString() {
        return "buffer(" + source + ")";
    }
}
