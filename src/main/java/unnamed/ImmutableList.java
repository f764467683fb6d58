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

    /** True when this list is a view over a larger structure rather than holding its own array. */
    public abstract boolean isPartialView();

    private static final ImmutableList EMPTY = new ArrayImmutableList(new Object[0]);

    /** The empty list. */
    public static ImmutableList of() {
        return EMPTY;
    }

    /** A list of the one element. */
    public static ImmutableList of(Object element) {
        return new ArrayImmutableList(new Object[] {java.util.Objects.requireNonNull(element)});
    }

    /** The elements in iteration order; an ImmutableList is returned as it is. */
    public static ImmutableList copyOf(java.util.Collection elements) {
        if (elements instanceof ImmutableList) {
            return (ImmutableList) elements;
        }
        Object[] array = elements.toArray();
        for (Object element : array) {
            java.util.Objects.requireNonNull(element);
        }
        return new ArrayImmutableList(array);
    }

    public static Builder builder() {
        return new Builder();
    }

    /** Collects non-null elements for an ImmutableList. */
    public static final class Builder {
        private final java.util.ArrayList elements = new java.util.ArrayList();

        public Builder add(Object element) {
            elements.add(java.util.Objects.requireNonNull(element));
            return this;
        }

        public ImmutableList build() {
            return elements.isEmpty() ? EMPTY : new ArrayImmutableList(elements.toArray());
        }
    }

    // Backs of, copyOf and Builder.build with an array
    private static final class ArrayImmutableList extends ImmutableList {
        private final Object[] elements;

        ArrayImmutableList(Object[] elements) {
            this.elements = elements;
        }

        @Override
        public Object get(int index) {
            return elements[index];
        }

        @Override
        public int size() {
            return elements.length;
        }

        @Override
        public boolean isPartialView() {
            // The array is made for this list alone.
            return false;
        }
    }
}
