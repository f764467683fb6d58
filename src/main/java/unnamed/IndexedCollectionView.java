/*
 * Presents an IndexedStore as a java.util.Collection. Queries go through the store's indexOf, size
 * and isEmpty, and removals edit the store in place. Adding is unsupported, while clear and the
 * remove methods change the underlying store. remove, removeAll, retainAll and both toArray
 * methods cast the store to IndexedList for get and removeAt, so they need it to be that type.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;

public final class IndexedCollectionView implements Collection {
    /**
     * Not copied: every read and removal through this view acts on the store directly.
     */
    public final IndexedStore backingList;

    public IndexedCollectionView(IndexedStore indexedStore) {
        this.backingList = indexedStore;
    }

    @Override
    public final boolean add(Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clear() {
        this.backingList.clear();
    }

    @Override
    public final boolean contains(Object element) {
        // Membership follows indexOf's idea of equality, and a negative index means absent.
        return this.backingList.indexOf(element) >= 0;
    }

    @Override
    public final boolean containsAll(Collection collection) {
        Iterator it = collection.iterator();
        while (it.hasNext()) {
            // Stops at the first missing element; an empty argument collection gives true.
            if (!contains(it.next())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean isEmpty() {
        return this.backingList.isEmpty();
    }

    @Override
    public final Iterator iterator() {
        return new IndexedIterator(this.backingList, (byte) 1);
    }

    @Override
    public final boolean remove(Object element) {
        IndexedList indexedList = (IndexedList) this.backingList;
        int indexOf = indexedList.indexOf(element);
        if (indexOf < 0) {
            return false;
        }
        // Only the first match is removed.
        indexedList.removeAt(indexOf);
        return true;
    }

    @Override
    public final boolean removeAll(Collection collection) {
        IndexedList indexedList = (IndexedList) this.backingList;
        boolean changed = false;
        int index = 0;
        // size is read once and then decreased by hand as elements are removed.
        for (int size = indexedList.size; index < size; size = size) {
            if (collection.contains(indexedList.get(index))) {
                indexedList.removeAt(index);
                // Stepping the index back cancels the increment below, so the element that shifted
                // into this slot is checked too; removing index 2 of 5 rechecks index 2 with size
                // 4.
                index--;
                size--;
                changed = true;
            }
            index++;
        }
        return changed;
    }

    @Override
    public final boolean retainAll(Collection collection) {
        IndexedList indexedList = (IndexedList) this.backingList;
        int index = 0;
        boolean changed = false;
        for (int size = indexedList.size; index < size; size = size) {
            // Mirror of removeAll: elements the argument does not contain are removed, with the
            // same index and size stepping.
            if (!collection.contains(indexedList.get(index))) {
                indexedList.removeAt(index);
                index--;
                size--;
                changed = true;
            }
            index++;
        }
        return changed;
    }

    @Override
    public final int size() {
        return this.backingList.size;
    }

    @Override
    public final Object[] toArray(Object[] array) {
        IndexedList indexedList = (IndexedList) this.backingList;
        int size = indexedList.size;
        // A too-short array is replaced by a new one of the same component type; otherwise the
        // caller's array is filled.
        if (array.length < size) {
            array = (Object[]) Array.newInstance(array.getClass().getComponentType(), size);
        }
        for (int index = 0; index < size; index++) {
            array[index] = indexedList.get(index);
        }
        // When the array is longer, the slot just past the last element is set to null to mark the
        // end.
        if (array.length > size) {
            array[size] = null;
        }
        return array;
    }

    @Override
    public final Object[] toArray() {
        IndexedList indexedList = (IndexedList) this.backingList;
        int size = indexedList.size;
        Object[] array = new Object[size];
        for (int index = 0; index < size; index++) {
            array[index] = indexedList.get(index);
        }
        return array;
    }
}
