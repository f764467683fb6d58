/*
 * Accepts every write and keeps nothing, but still rejects null arrays and out-of-range slices.
 */
package unnamed;

import java.io.OutputStream;

public final class NullOutputStream extends OutputStream {
    public final String toString() {
        return "ByteStreams.nullOutputStream()";
    }

    public final void write(byte[] bArr, int i, int i2) {
        // Calling getClass on a null array throws NullPointerException before anything else runs.
        bArr.getClass();
        HomeHelpers.checkPositionIndexes(i, i + i2, bArr.length);
    }

    @Override
    public final void write(int i) {
    }

    public final void write(byte[] bArr) {
        bArr.getClass();
    }
}
