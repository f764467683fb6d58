/*
 * Adds SortedMap to ObjectMap by casting the stored delegate. The comparator and the first and
 * last keys are read from the backing map directly, which throws NoSuchElementException when it is
 * empty. headMap, subMap and tailMap wrap the backing map's range view in a new WrappedSortedMap
 * that is tied to the same multimap.
 */
package unnamed;

import java.util.Comparator;
import java.util.SortedMap;

/**
 * ObjectMap over a sorted backing map: the key order and the range views of that map.
 */
public class WrappedSortedMap extends ObjectMap implements SortedMap {

    public WrappedSortedMap(MapBasedMultimap multimap, SortedMap delegate) {
        super(multimap, delegate);
    }

    /**
     * The cast holds because the constructor takes only a SortedMap; the navigable subclass
     * narrows it further.
     */
    public SortedMap sortedDelegate() {
        return (SortedMap) this.delegate;
    }

    @Override
    public Comparator comparator() {
        return sortedDelegate().comparator();
    }

    @Override
    public Object firstKey() {
        return sortedDelegate().firstKey();
    }

    @Override
    public Object lastKey() {
        return sortedDelegate().lastKey();
    }

    @Override
    public SortedMap headMap(Object toKey) {
        return new WrappedSortedMap(this.multimap, sortedDelegate().headMap(toKey));
    }

    @Override
    public SortedMap subMap(Object fromKey, Object toKey) {
        return new WrappedSortedMap(this.multimap, sortedDelegate().subMap(fromKey, toKey));
    }

    @Override
    public SortedMap tailMap(Object fromKey) {
        return new WrappedSortedMap(this.multimap, sortedDelegate().tailMap(fromKey));
    }
}
