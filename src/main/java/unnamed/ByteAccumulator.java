/*
 * Gathers byte ranges into a growable buffer while enabled; position marks where the next append
 * lands.
 */
package unnamed;

import java.util.Arrays;

public final class ByteAccumulator {
    public static final byte[] START_CODE = {0, 0, 1};

    public byte[] buffer;
    public byte flags;
    public int position;
    public int sampleCount;
    public boolean enabled;

    /** Appends source[start, end) to the buffer while enabled, growing the buffer as needed. */
    public final void append(byte[] source, int start, int end) {
        if (!enabled) {
            return;
        }

        int count = end - start;
        byte[] target = buffer;
        int capacity = target.length;
        int required = position + count;
        if (capacity < required) {
            // Grows to twice the needed size: capacity 10, position 8 and count 5 give required 13
            // and a new length of 26.
            target = Arrays.copyOf(target, required * 2);
            buffer = target;
        }
        System.arraycopy(source, start, target, position, count);
        position += count;
    }
}
