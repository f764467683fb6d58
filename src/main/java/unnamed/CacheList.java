/*
 * Keeps elements in a ring array that starts with ten slots and doubles when full; every lookup
 * goes through positiveMod(head + i), so logical position i maps to a physical slot. Removal at
 * either end takes constant time, while removeAt and the iterator's remove shift the later
 * elements one step toward the front. Removed slots are set to null so the array holds no
 * references outside the live range.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * A double-ended queue on a circular array: elements[head] is the first element and size counts
 * the elements. Used for the settings page trail, the settings background cache and recent Home
 * presses.
 */
public final class CacheList implements Iterable {
    public Object[] elements = new Object[10];
    public int head;
    public int size;

    /** Maps an index past the end of the array back to its start. */
    public final int positiveMod(int index) {
        // One subtraction is enough because callers pass head plus an offset below size, and head
        // and size both stay under the array length; e.g. with 10 slots and head 8, index 11
        // becomes slot 1.
        return index >= elements.length ? index - elements.length : index;
    }

    public final boolean isEmpty() {
        return size == 0;
    }

    public final void addLast(Object element) {
        // When the array is full, the copy unwraps the ring into order from slot 0, so head resets
        // to 0 and the new element lands at index size.
        if (size == elements.length) {
            Object[] grown = new Object[elements.length * 2];
            for (int i = 0; i < size; i++) {
                grown[i] = elements[positiveMod(head + i)];
            }
            elements = grown;
            head = 0;
        }
        elements[positiveMod(head + size)] = element;
        size++;
    }

    public final Object removeFirst() {
        if (size == 0) {
            throw new NoSuchElementException("ArrayDeque is empty.");
        }
        Object first = elements[head];
        elements[head] = null;
        head = positiveMod(head + 1);
        size--;
        return first;
    }

    public final Object removeLast() {
        if (size == 0) {
            throw new NoSuchElementException("ArrayDeque is empty.");
        }
        // head stays where it is and only size shrinks; e.g. with head 8 and size 4 in 10 slots,
        // this reads slot 1.
        int last = positiveMod(head + size - 1);
        Object element = elements[last];
        elements[last] = null;
        size--;
        return element;
    }

    /** Removes the element at index (0 is the first) and closes the gap. */
    public final Object removeAt(int index) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("index: " + index + ", size: " + size);
        }
        Object element = elements[positiveMod(head + index)];
        // Pulls each later element back one place, then the old last slot is cleared below.
        for (int i = index; i < size - 1; i++) {
            elements[positiveMod(head + i)] = elements[positiveMod(head + i + 1)];
        }
        elements[positiveMod(head + size - 1)] = null;
        size--;
        return element;
    }

    public final void clear() {
        for (int i = 0; i < size; i++) {
            elements[positiveMod(head + i)] = null;
        }
        head = 0;
        size = 0;
    }

    @Override
    public final Iterator iterator() {
        return new Iterator() {
            int next;
            int last = -1;

            @Override
            public boolean hasNext() {
                return next < size;
            }

            @Override
            public Object next() {
                if (next >= size) {
                    throw new NoSuchElementException();
                }
                last = next++;
                return elements[positiveMod(head + last)];
            }

            @Override
            public void remove() {
                if (last < 0) {
                    throw new IllegalStateException();
                }
                removeAt(last);
                // The element after the removed one has shifted into position last, so the cursor
                // steps back to it instead of skipping it.
                next = last;
                last = -1;
            }
        };
    }
}
