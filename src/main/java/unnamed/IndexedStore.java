package unnamed;

import java.util.Arrays;
import java.util.Objects;

/**
 * Elements kept in one array in index order; the first size slots are in use.
 */
public abstract class IndexedStore {
    public Object[] content = new Object[16];
    public int size;

    public final Object get(int index) {
        if (index < 0 || index >= this.size) {
            throw new IndexOutOfBoundsException("Index " + index + " must be in 0.." + (this.size - 1));
        }
        return this.content[index];
    }

    /** First index holding an element equal to element, or -1. */
    public final int indexOf(Object element) {
        for (int i = 0; i < this.size; i++) {
            if (Objects.equals(element, this.content[i])) {
                return i;
            }
        }
        return -1;
    }

    public final boolean isEmpty() {
        return this.size == 0;
    }

    public void clear() {
        Arrays.fill(this.content, 0, this.size, null);
        this.size = 0;
    }
}
