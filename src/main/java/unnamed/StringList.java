/*
 * Array-backed list that grows as items are added until immutable is set; get checks against size,
 * not the array length, and trimToSize cuts the array to size.
 */
package unnamed;

import java.util.AbstractList;
import java.util.Arrays;

/**
 * A list built by adding to it and then marked immutable; a built list with no items is swapped
 * for EMPTY.
 */
public final class StringList extends AbstractList {
    public static final StringList EMPTY = new StringList(0);

    static {
        EMPTY.immutable = true;
    }

    public Object[] items;
    public int size;
    public boolean immutable;

    public StringList(int capacity) {
        this.items = new Object[capacity];
    }

    @Override
    public boolean add(Object item) {
        if (this.immutable) {
            throw new UnsupportedOperationException();
        }
        if (this.size == this.items.length) {
            // Doubling has a floor of four, so a zero-capacity list still grows: 0, 4, 8, 16.
            this.items = Arrays.copyOf(this.items, Math.max(4, this.size * 2));
        }
        this.items[this.size++] = item;
        // Bumping modCount lets AbstractList's iterators fail fast when items are added during
        // iteration.
        this.modCount++;
        return true;
    }

    @Override
    public Object get(int index) {
        if (index < 0 || index >= this.size) {
            throw new IndexOutOfBoundsException("index: " + index + ", size: " + this.size);
        }
        return this.items[index];
    }

    @Override
    public int size() {
        return this.size;
    }

    public void trimToSize() {
        this.items = Arrays.copyOf(this.items, this.size);
    }
}
