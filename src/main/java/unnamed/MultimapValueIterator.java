/*
 * Iterates over every value of a map-based multimap, key by key, and supports removal that keeps
 * the multimap's total size and key set in step.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public final class MultimapValueIterator implements Iterator {

    public final Iterator entryIterator;
    public Object currentKey;
    public Collection currentValues;
    public Iterator valueIterator;
    public final MapBasedMultimap multi;

    public MultimapValueIterator(MapBasedMultimap multimap) {
        this.multi = multimap;
        this.entryIterator = multimap.map.entrySet().iterator();
        this.currentKey = null;
        this.currentValues = null;
        this.valueIterator = EmptyIterator.INSTANCE;
    }

    @Override
    public final boolean hasNext() {
        return this.entryIterator.hasNext() || this.valueIterator.hasNext();
    }

    @Override
    public final Object next() {
        // Moves to the next key's collection only when the current one is used up; the field
        // starts as an empty iterator, so the first call loads the first entry.
        if (!this.valueIterator.hasNext()) {
            Map.Entry entry = (Map.Entry) this.entryIterator.next();
            this.currentKey = entry.getKey();
            this.currentValues = (Collection) entry.getValue();
            this.valueIterator = this.currentValues.iterator();
        }
        return this.valueIterator.next();
    }

    @Override
    public final void remove() {
        this.valueIterator.remove();
        Collection collection = this.currentValues;
        Objects.requireNonNull(collection);
        // A key whose last value was just removed is dropped from the map.
        if (collection.isEmpty()) {
            this.entryIterator.remove();
        }
        this.multi.totalSize--;
    }
}
