/*
 * Wraps a key-to-collection map: lookups and sizes pass straight to delegate, while each removal
 * also lowers multimap.totalSize by the number of values dropped. Entry removal goes through
 * entrySet's iterator, which remembers the collection of the entry that next last returned so that
 * remove can subtract its size and empty it. clear on a sub-view reuses that iterator, and
 * values() hands this map to CollectionView.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Map view of a MapBasedMultimap: each key maps to the live collection of its values. Removals
 * through this view keep the multimap's total size in step.
 */
public class ObjectMap extends AbstractMap {
    public final MapBasedMultimap multimap;
    public final Map delegate;

    public ObjectMap(MapBasedMultimap multimap, Map delegate) {
        this.multimap = multimap;
        this.delegate = delegate;
    }

    @Override
    public void clear() {
        // The whole multimap's map is cleared in one go; a sub-view clears only its own keys.
        if (this.delegate == this.multimap.map) {
            this.multimap.clear();
            return;
        }
        // Each entry goes through the iterator's remove, so totalSize falls by every collection's
        // size; keys holding 2 and 3 values lower it by 5.
        Iterator it = entrySet().iterator();
        while (it.hasNext()) {
            it.next();
            it.remove();
        }
    }

    @Override
    public boolean containsKey(Object key) {
        return this.delegate.containsKey(key);
    }

    @Override
    public Object get(Object key) {
        return this.delegate.get(key);
    }

    @Override
    public Object remove(Object key) {
        // Hands back a copy of the values; the live collection is emptied.
        Collection values = (Collection) this.delegate.remove(key);
        if (values == null) {
            return null;
        }
        // The copy is taken before the clear below, or the caller would get back an empty
        // collection.
        ArrayList removed = new ArrayList(values);
        this.multimap.totalSize -= values.size();
        // Clearing the live collection means anyone still holding it sees it empty, in step with
        // the values no longer counted.
        values.clear();
        return removed;
    }

    @Override
    public int size() {
        return this.delegate.size();
    }

    @Override
    public Collection values() {
        return new CollectionView(this);
    }

    @Override
    public Set entrySet() {
        return new AbstractSet() {
            @Override
            public Iterator iterator() {
                return new Iterator() {
                    // Walks delegate's own entry set, so remove here also deletes the key from
                    // delegate.
                    final Iterator entries = ObjectMap.this.delegate.entrySet().iterator();
                    Collection current;

                    @Override
                    public boolean hasNext() {
                        return this.entries.hasNext();
                    }

                    @Override
                    public Object next() {
                        Map.Entry entry = (Map.Entry) this.entries.next();
                        this.current = (Collection) entry.getValue();
                        return entry;
                    }

                    @Override
                    public void remove() {
                        // remove without a preceding next, or called twice after one next, throws,
                        // because current is reset to null after each removal.
                        if (this.current == null) {
                            throw new IllegalStateException();
                        }
                        this.entries.remove();
                        ObjectMap.this.multimap.totalSize -= this.current.size();
                        this.current.clear();
                        this.current = null;
                    }
                };
            }

            @Override
            public boolean contains(Object o) {
                // Membership is checked against delegate's entries directly, with no copying.
                return ObjectMap.this.delegate.entrySet().contains(o);
            }

            @Override
            public int size() {
                return ObjectMap.this.delegate.size();
            }
        };
    }
}
