/*
 * Closeable source whose read call takes a Buffer2 and a requested byte count.
 */
package unnamed;

import java.io.Closeable;

public interface BufferSource extends Closeable {
    long read(Buffer2 buffer, long byteCount);
}
