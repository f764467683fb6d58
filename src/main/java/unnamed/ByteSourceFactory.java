/*
 * Supplies the codec callbacks opened for a given codec configuration, or fails with an I/O error.
 */
package unnamed;

import java.io.IOException;

public interface ByteSourceFactory {
    CodecCallbacks open(CodecConfig config) throws IOException;
}
