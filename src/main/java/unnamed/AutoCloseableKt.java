package unnamed;

import java.util.Locale;

/**
 * Small language helpers of the I/O and subtitle code.
 */
public final class AutoCloseableKt {
    /**
     * Throws ArrayIndexOutOfBoundsException unless [offset, offset + byteCount) lies within an
     * array of the given size.
     */
    public static void checkOffsetAndCount(long size, long offset, long byteCount) {
        if ((offset | byteCount) < 0 || offset > size || size - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException("size=" + size + " offset=" + offset + " byteCount=" + byteCount);
        }
    }

    /** Lower case independent of the device language. */
    public static String toLowerCase(String text) {
        return text.toLowerCase(Locale.ROOT);
    }
}
