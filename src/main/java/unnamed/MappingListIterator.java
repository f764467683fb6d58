/*
 * Adds backward navigation and index queries to EntryValueIterator by forwarding them to the
 * wrapped ListIterator. Elements returned by previous go through transform, which applies the
 * mapper of the source list. That list must be a TransformingList or transform fails with
 * ClassCastException. Index methods pass through unchanged, because mapping replaces each element
 * with exactly one result. set and add always throw UnsupportedOperationException, so the iterator
 * is read-only.
 */
package unnamed;

import java.util.AbstractList;
import java.util.ListIterator;

/**
 * Returns the elements of the delegate ListIterator after applying the mapping
 * of the source list; modification is not supported.
 */
public final class MappingListIterator extends EntryValueIterator implements ListIterator {

    public final AbstractList source;
    public final byte kind;

    public MappingListIterator(AbstractList source, ListIterator<Object> delegate, byte kind) {
        super(delegate);
        this.kind = kind;
        this.source = source;
    }


    @Override
    public Object transform(Object value) {
        // Both branches are identical, so kind does not affect the mapping.
        switch (kind) {
        case 0: { TransformingList l = (TransformingList) source; return l.mapper.apply(value); }
        default: { TransformingList l = (TransformingList) source; return l.mapper.apply(value); }
        }
    }

    @Override
    public boolean hasPrevious() {
        // Cast to ListIterator is needed because the inherited delegate field is stored under a
        // more general type.
        return ((ListIterator) delegate).hasPrevious();
    }

    @Override
    public int nextIndex() {
        return ((ListIterator) delegate).nextIndex();
    }

    @Override
    public Object previous() {
        return transform(((ListIterator) delegate).previous());
    }

    @Override
    public int previousIndex() {
        return ((ListIterator) delegate).previousIndex();
    }

    @Override
    public void set(Object value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void add(Object value) {
        throw new UnsupportedOperationException();
    }
}
