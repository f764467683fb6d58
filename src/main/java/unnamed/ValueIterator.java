package unnamed;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks a MapHolder's dense arrays in order, giving keys (kind 0), entries (kind 1) or values
 * (any other kind). remove goes through the holder, which moves its last entry into the freed
 * slot, so the walk goes on from that slot.
 */
public final class ValueIterator implements Iterator {
    public final MapHolder holder;
    public final byte kind;
    public int expectedModCount;
    public int currentIndex;
    public int lastIndex = -1;

    public ValueIterator(MapHolder holder, byte kind) {
        this.holder = holder;
        this.kind = kind;
        this.expectedModCount = holder.modCount;
        this.currentIndex = holder.isEmpty() ? -1 : 0;
    }

    @Override
    public boolean hasNext() {
        return this.currentIndex >= 0;
    }

    @Override
    public Object next() {
        checkForComodification();
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        int index = this.currentIndex;
        this.lastIndex = index;
        this.currentIndex = index + 1 < this.holder.count ? index + 1 : -1;
        final Object key = this.holder.keys[index];
        switch (this.kind) {
            case 0:
                return key;
            case 1:
                // The entry finds its slot again by key, since removals move entries around.
                return new AbstractEntry(0) {
                    @Override
                    public Object getKey() {
                        return key;
                    }

                    @Override
                    public Object getValue() {
                        return ValueIterator.this.holder.get(key);
                    }

                    @Override
                    public Object setValue(Object value) {
                        return ValueIterator.this.holder.put(key, value);
                    }
                };
            default:
                return this.holder.values[index];
        }
    }

    @Override
    public void remove() {
        if (this.lastIndex < 0) {
            throw new IllegalStateException();
        }
        checkForComodification();
        this.holder.removeKey(this.holder.keys[this.lastIndex]);
        this.expectedModCount = this.holder.modCount;
        this.currentIndex = this.lastIndex < this.holder.count ? this.lastIndex : -1;
        this.lastIndex = -1;
    }

    public void checkForComodification() {
        if (this.holder.modCount != this.expectedModCount) {
            throw new ConcurrentModificationException();
        }
    }
}
