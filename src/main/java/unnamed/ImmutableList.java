package unnamed;

import java.util.AbstractList;

/**
 * Read-only list; writes throw UnsupportedOperationException.
 */
public abstract class ImmutableList extends AbstractList {

    /** Copies the elements into dst from offset on and returns the offset after the last one. */
    public int copyIntoArray(int offset, Object[] dst) {
        int size = size();
        for (int i = 0; i < size; i++) {
            dst[offset + i] = get(i);
        }
        return offset + size;
    }
}
