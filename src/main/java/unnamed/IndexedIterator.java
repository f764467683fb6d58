package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks an IndexedStore by index. Kind 1 walks from the first element to the last; any other
 * kind from the last to the first. remove needs the store to be an IndexedList.
 */
public final class IndexedIterator implements Iterator {
    public final IndexedStore store;
    public final byte kind;
    public int index;
    public int lastIndex = -1;

    public IndexedIterator(IndexedStore store, byte kind) {
        this.store = store;
        this.kind = kind;
        this.index = kind == 1 ? 0 : store.size - 1;
    }

    @Override
    public boolean hasNext() {
        return this.kind == 1 ? this.index < this.store.size : this.index >= 0;
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        this.lastIndex = this.index;
        this.index += this.kind == 1 ? 1 : -1;
        return this.store.get(this.lastIndex);
    }

    @Override
    public void remove() {
        if (this.lastIndex < 0) {
            throw new IllegalStateException();
        }
        ((IndexedList) this.store).removeAt(this.lastIndex);
        // Forward walks step back onto the element that moved into the freed slot.
        if (this.kind == 1) {
            this.index = this.lastIndex;
        }
        this.lastIndex = -1;
    }
}
