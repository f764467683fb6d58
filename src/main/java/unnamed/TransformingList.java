/*
 * List view whose get and remove pass each element through mapper on every call, with nothing
 * cached. Size, emptiness and removals go straight to the delegate, and iterators wrap the
 * delegate's list iterator.
 */
package unnamed;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public final class TransformingList extends AbstractList implements RandomAccess, Serializable {
    public final List delegate;
    public final Function mapper;

    @Override
    public final boolean isEmpty() {
        return delegate.isEmpty();
    }

    @Override
    public final Iterator iterator() {
        return listIterator();
    }

    @Override
    public final Object get(int index) {
        Object element = delegate.get(index);
        return mapper.apply(element);
    }

    @Override
    public final int size() {
        return delegate.size();
    }

    @Override
    public final Object remove(int index) {
        Object removed = delegate.remove(index);
        // The element is removed from the delegate, and its mapped form is returned.
        return mapper.apply(removed);
    }

    @Override
    public final ListIterator listIterator(int index) {
        return new MappingListIterator(this, delegate.listIterator(index), (byte) 0);
    }

    @Override
    public final void removeRange(int fromIndex, int toIndex) {
        // Clearing the delegate's sublist removes the whole range from the delegate in one call.
        delegate.subList(fromIndex, toIndex).clear();
    }

    public TransformingList(List list, Function function) {
        // getClass rejects a null list with a NullPointerException; the function is not checked.
        list.getClass();
        delegate = list;
        this.mapper = function;
    }
}
