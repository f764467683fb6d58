/*
 * Presents the values of one of three map-like sources as a single `Collection`, with the source
 * type chosen by the `kind` byte. Every method switches on `kind` and either forwards to the
 * source or falls back to `AbstractCollection`, whose defaults work through `iterator()` and
 * `size()`. For `ObjectMap` sources, `remove`, `removeAll` and `retainAll` first try the inherited
 * iterator-based removal. If that throws `UnsupportedOperationException`, they instead delete
 * entries by key through the map.
 */
package unnamed;

import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class CollectionView extends AbstractCollection {
    /**
     * Selects the source type: 0 is a `MapBasedMultimap`, 1 is a `MapHolder`, and 2 is an
     * `ObjectMap`. In `clear`, `iterator` and `size`, any value other than 0 or 1 is also treated
     * as an `ObjectMap`.
     */
    public final byte kind;
    public final Object source;

    /**
     * The caller must pass a source whose type matches `kind`; otherwise the casts in the methods
     * below throw `ClassCastException` on first use.
     */
    public CollectionView(Serializable source, byte kind) {
        this.kind = kind;
        this.source = source;
    }

    public CollectionView(ObjectMap source) {
        this.kind = 2;
        this.source = source;
    }

    @Override
    public final void clear() {
        byte kind = this.kind;
        Object source = this.source;
        switch (kind) {
            case 0:
                ((MapBasedMultimap) source).clear();
                return;
            case 1:
                ((MapHolder) source).clear();
                return;
            default:
                ((ObjectMap) source).clear();
                return;
        }
    }

    @Override
    public boolean contains(Object obj) {
        switch (this.kind) {
            case 0:
                // Each value of the multimap's map view is itself a collection, so the scan
                // returns true at the first per-key collection that holds `obj`.
                Iterator it = ((CollectionView) ((MapBasedMultimap) this.source).asMap().values()).iterator();
                while (it.hasNext()) {
                    if (((Collection) it.next()).contains(obj)) {
                        return true;
                    }
                }
                return false;
            case 2:
                return ((ObjectMap) this.source).containsValue(obj);
            default:
                // The inherited `contains` walks `iterator()` and compares each element.
                return super.contains(obj);
        }
    }

    @Override
    public boolean isEmpty() {
        switch (this.kind) {
            case 2:
                return ((ObjectMap) this.source).isEmpty();
            default:
                return super.isEmpty();
        }
    }

    @Override
    public final Iterator iterator() {
        byte kind = this.kind;
        Object source = this.source;
        switch (kind) {
            case 0:
                return new MultimapValueIterator((MapBasedMultimap) source);
            case 1:
                MapHolder mapHolder = (MapHolder) source;
                Map mapB = mapHolder.delegateMap();
                // When the holder has a backing map, that map's own value iterator is used;
                // otherwise a `ValueIterator` over the holder itself is used.
                return mapB != null ? mapB.values().iterator() : new ValueIterator(mapHolder, (byte) 2);
            default:
                return new IteratorAdapter(((ObjectMap) source).entrySet().iterator());
        }
    }

    @Override
    public boolean remove(Object obj) {
        switch (this.kind) {
            case 2:
                ObjectMap map = (ObjectMap) this.source;
                // The inherited `remove` deletes through the iterator. If the iterator cannot
                // remove, the fallback deletes the key of the first entry whose value matches by
                // `MediaUtils.equalsNullable`, so only one entry goes even when several share that
                // value.
                try {
                    return super.remove(obj);
                } catch (UnsupportedOperationException e) {
                    Iterator it = map.entrySet().iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            return false;
                        }
                        Map.Entry entry = (Map.Entry) it.next();
                        if (MediaUtils.equalsNullable(obj, entry.getValue())) {
                            map.remove(entry.getKey());
                            return true;
                        }
                    }
                }
            default:
                return super.remove(obj);
        }
    }

    @Override
    public boolean removeAll(Collection collection) {
        switch (this.kind) {
            case 2:
                ObjectMap map = (ObjectMap) this.source;
                try {
                    return super.removeAll(collection);
                } catch (UnsupportedOperationException e) {
                    // Keys are collected first and removed afterwards, so the entry set is not
                    // changed while it is being iterated. Example: map {a=1, b=2, c=1} with
                    // collection {1} collects keys a and c, removes both, and returns true.
                    HashSet hashSet = new HashSet();
                    for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                        if (collection.contains(entry.getValue())) {
                            hashSet.add(entry.getKey());
                        }
                    }
                    return map.keySet().removeAll(hashSet);
                }
            default:
                return super.removeAll(collection);
        }
    }

    @Override
    public boolean retainAll(Collection collection) {
        switch (this.kind) {
            case 2:
                ObjectMap map = (ObjectMap) this.source;
                try {
                    return super.retainAll(collection);
                } catch (UnsupportedOperationException e) {
                    // This builds the set of keys whose values appear in the collection and keeps
                    // only those keys. Example: map {a=1, b=2} with collection {1} keeps a, drops
                    // b, and returns true.
                    HashSet hashSet = new HashSet();
                    for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                        if (collection.contains(entry.getValue())) {
                            hashSet.add(entry.getKey());
                        }
                    }
                    return map.keySet().retainAll(hashSet);
                }
            default:
                return super.retainAll(collection);
        }
    }

    @Override
    public final int size() {
        byte kind = this.kind;
        Object source = this.source;
        switch (kind) {
            case 0:
                // The multimap's running total is read directly instead of summing each value
                // collection.
                return ((MapBasedMultimap) source).totalSize;
            case 1:
                return ((MapHolder) source).size();
            default:
                // The size comes from the map's `delegate` field rather than from
                // `ObjectMap.size()`.
                return ((ObjectMap) source).delegate.size();
        }
    }
}
