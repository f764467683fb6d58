/*
 * Collects byte ranges into a growable array, but only while collecting is set. A separate static
 * helper removes the first deque entry matching a width and flag, then moves the positions of
 * every entry after it. append requires buffer to already hold a byte array, because it casts
 * buffer and reads its length before copying.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Iterator;

public final class ChunkBuffer {
    public static final byte[] START_CODE = new byte[]{0, 0, 1};
    public Object buffer;
    public int size;
    public int count;
    public boolean collecting;

    // Removes the first matching entry and shifts the positions of the entries after it.
    public static DequeEntry takeMatching(ArrayDeque arrayDeque, int minWidth, boolean matchMinWidth) {
        DequeEntry found = null;
        Iterator iter = arrayDeque.iterator();
        while (iter.hasNext()) {
            DequeEntry entry = (DequeEntry) iter.next();
            if (entry.minWidth == minWidth && entry.flagged == matchMinWidth) {
                iter.remove();
                found = entry;
                break;
            }
        }
        // The iterator resumes right after the removed entry, so only later entries shift. If
        // nothing matched, the first loop used up the iterator and nothing moves.
        while (iter.hasNext()) {
            DequeEntry entry = (DequeEntry) iter.next();
            if (matchMinWidth) {
                entry.position--;
            } else {
                entry.position++;
            }
        }
        return found;
    }

    /**
     * Ignored unless collecting is true. limit is an exclusive end, so count = limit - off. Growth
     * doubles the required size: size 10, capacity 12 and 5 new bytes give requiredSize 15, so the
     * new capacity is 30.
     */
    public void append(byte[] data, int off, int limit) {
        if (!this.collecting) {
            return;
        }
        int count = limit - off;
        byte[] oldBuffer = (byte[]) this.buffer;
        int oldCapacity = oldBuffer.length;
        int requiredSize = this.size + count;
        if (oldCapacity < requiredSize) {
            byte[] newBuffer = Arrays.copyOf(oldBuffer, requiredSize * 2);
            this.buffer = newBuffer;
            oldBuffer = newBuffer;
        }
        System.arraycopy(data, off, oldBuffer, this.size, count);
        this.size += count;
    }
}
