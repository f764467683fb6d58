/*
 * Adapts a MapHolder into Set views. For kinds 0 and 1, contains, iterator and remove first ask
 * delegateMap(). When it returns a map, the call goes to that map's entrySet or keySet; otherwise
 * the code works on MapHolder's own arrays. Array iteration uses ValueIterator, mode 1 for entries
 * and mode 0 for keys. The default kind also iterates keys with mode 0, so AbstractSet's clear,
 * contains and remove for it walk that iterator.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

/**
 * One Set class serves three views selected by kind. 0 is the entries of a MapHolder, 1 is its
 * keys, and anything else reads a MapHolder's keys through AbstractSet defaults.
 */
public final class MapViewSet extends AbstractSet {
    public final byte kind;
    public final Map backingMap;

    public MapViewSet(Map map, byte b) {
        this.kind = b;
        this.backingMap = map;
    }

    /**
     * For kinds 0 and 1, clearing the view empties the whole MapHolder, dropping every mapping.
     * The default kind removes elements one by one through its iterator.
     */
    @Override // java.util.AbstractCollection, java.util.Collection, java.util.Set
    public void clear() {
        switch (this.kind) {
            case 0:
                ((MapHolder) this.backingMap).clear();
                return;
            case 1:
                ((MapHolder) this.backingMap).clear();
                return;
            default:
                super.clear();
                return;
        }
    }

    @Override // java.util.AbstractCollection, java.util.Collection, java.util.Set
    public boolean contains(Object o) {
        switch (this.kind) {
            case 0:
                MapHolder mapHolder = (MapHolder) this.backingMap;
                Map map = mapHolder.delegateMap();
                if (map != null) {
                    return map.entrySet().contains(o);
                }
                // Without a delegate, an entry is present only when its key is found and the
                // stored value at that index matches by MediaUtils.equalsNullable. Non-entry
                // objects are never contained.
                if (o instanceof Map.Entry) {
                    Map.Entry entry = (Map.Entry) o;
                    int index = mapHolder.indexOf(entry.getKey());
                    if (index != -1 && MediaUtils.equalsNullable(mapHolder.valueArray()[index], entry.getValue())) {
                        return true;
                    }
                }
                return false;
            case 1:
                return ((MapHolder) this.backingMap).containsKey(o);
            default:
                return super.contains(o);
        }
    }

    @Override // java.lang.Iterable, java.util.Set
    public final Iterator iterator() {
        switch (this.kind) {
            case 0:
                MapHolder mapHolder = (MapHolder) this.backingMap;
                Map map = mapHolder.delegateMap();
                return map != null ? map.entrySet().iterator() : new ValueIterator(mapHolder, (byte) 1);
            case 1:
                MapHolder mapHolder2 = (MapHolder) this.backingMap;
                Map map2 = mapHolder2.delegateMap();
                return map2 != null ? map2.keySet().iterator() : new ValueIterator(mapHolder2, (byte) 0);
            default:
                return new ValueIterator((MapHolder) this.backingMap, (byte) 0);
        }
    }

    @Override // java.util.AbstractCollection, java.util.Collection, java.util.Set
    public boolean remove(Object o) {
        switch (this.kind) {
            case 0:
                MapHolder mapHolder = (MapHolder) this.backingMap;
                Map map = mapHolder.delegateMap();
                if (map != null) {
                    return map.entrySet().remove(o);
                }
                if (o instanceof Map.Entry) {
                    Map.Entry entry = (Map.Entry) o;
                    // An unallocated holder returns false before its table is read and checked for
                    // null.
                    if (mapHolder.isUnallocated()) {
                        return false;
                    }
                    int mask = mapHolder.mask();
                    Object key = entry.getKey();
                    Object value = entry.getValue();
                    Object obj = mapHolder.table;
                    Objects.requireNonNull(obj);
                    // StringUtils.removeEntry receives the key, value, mask, table and the three
                    // arrays and returns a slot or -1. Only a slot leads to removeAt, a count drop
                    // of one and a modCount rise of 32.
                    int removedIndex = StringUtils.removeEntry(key, value, mask, obj, mapHolder.entryArray(), mapHolder.keyArray(), mapHolder.valueArray());
                    if (removedIndex != -1) {
                        mapHolder.removeAt(removedIndex, mask);
                        mapHolder.count--;
                        mapHolder.modCount += 32;
                        return true;
                    }
                }
                return false;
            case 1:
                MapHolder mapHolder2 = (MapHolder) this.backingMap;
                Map map2 = mapHolder2.delegateMap();
                // A removeKey result other than MapHolder.NOT_FOUND, compared by identity, counts
                // as a removal.
                return map2 != null ? map2.keySet().remove(o) : mapHolder2.removeKey(o) != MapHolder.NOT_FOUND;
            default:
                return super.remove(o);
        }
    }

    /**
     * Kinds 0 and 1 ask MapHolder.size(), while the default kind reads the count field directly.
     */
    @Override // java.util.AbstractCollection, java.util.Collection, java.util.Set
    public final int size() {
        switch (this.kind) {
            case 0:
                return ((MapHolder) this.backingMap).size();
            case 1:
                return ((MapHolder) this.backingMap).size();
            default:
                return ((MapHolder) this.backingMap).count;
        }
    }
}
