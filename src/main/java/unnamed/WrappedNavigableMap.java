/*
 * Adds NavigableMap to the sorted-map wrapper. Nearest-key and first/last lookups read the backing
 * navigable map directly. Each range or reversed map view (descendingMap, subMap, headMap,
 * tailMap) is re-wrapped in a new WrappedNavigableMap that shares the same multimap, so changes
 * made through a view reach that multimap too. Polling runs through the wrapped entry-set iterator
 * and copies the removed entry's values into a fresh list first.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.NavigableMap;
import java.util.NavigableSet;
import java.util.SortedMap;

/**
 * ObjectMap over a navigable backing map: nearest-key lookups and navigable range views. Polling
 * an entry removes its values from the multimap.
 */
public class WrappedNavigableMap extends WrappedSortedMap implements NavigableMap {

    public WrappedNavigableMap(MapBasedMultimap multimap, NavigableMap delegate) {
        super(multimap, delegate);
    }

    /**
     * The cast holds because the only constructor accepts a NavigableMap, which the superclass
     * stores as delegate.
     */
    @Override
    public NavigableMap sortedDelegate() {
        return (NavigableMap) this.delegate;
    }

    /**
     * The entries and keys returned by these lookups come straight from the backing map; the
     * multimap wrapper is not applied to them.
     */
    @Override
    public Map.Entry lowerEntry(Object key) {
        return sortedDelegate().lowerEntry(key);
    }

    @Override
    public Object lowerKey(Object key) {
        return sortedDelegate().lowerKey(key);
    }

    @Override
    public Map.Entry floorEntry(Object key) {
        return sortedDelegate().floorEntry(key);
    }

    @Override
    public Object floorKey(Object key) {
        return sortedDelegate().floorKey(key);
    }

    @Override
    public Map.Entry ceilingEntry(Object key) {
        return sortedDelegate().ceilingEntry(key);
    }

    @Override
    public Object ceilingKey(Object key) {
        return sortedDelegate().ceilingKey(key);
    }

    @Override
    public Map.Entry higherEntry(Object key) {
        return sortedDelegate().higherEntry(key);
    }

    @Override
    public Object higherKey(Object key) {
        return sortedDelegate().higherKey(key);
    }

    @Override
    public Map.Entry firstEntry() {
        return sortedDelegate().firstEntry();
    }

    @Override
    public Map.Entry lastEntry() {
        return sortedDelegate().lastEntry();
    }

    /**
     * Polling goes through entrySet() rather than the delegate's own pollFirstEntry, so the
     * removal is done by the wrapper's iterator.
     */
    @Override
    public Map.Entry pollFirstEntry() {
        return pollFirst(entrySet().iterator());
    }

    @Override
    public Map.Entry pollLastEntry() {
        // Last-entry polling reuses pollFirst on the reversed view: the first entry of
        // descendingMap is the last entry of this map, and that view is itself a wrapper over the
        // same multimap.
        return pollFirst(descendingMap().entrySet().iterator());
    }

    /** Takes the first entry off the iterator, keeping a copy of its values. */
    public final Map.Entry pollFirst(Iterator entries) {
        // On an empty map or range there is nothing to take, and null is returned, as NavigableMap
        // requires.
        if (!entries.hasNext()) {
            return null;
        }
        Map.Entry entry = (Map.Entry) entries.next();
        // The values are copied into a new ArrayList before remove(), so the returned entry keeps
        // them whatever the removal does to the live collection.
        SimpleEntry polled = new SimpleEntry(entry.getKey(), new ArrayList((Collection) entry.getValue()));
        entries.remove();
        return polled;
    }

    /**
     * The reversed view shares this wrapper's multimap, so polling from it updates the same data.
     */
    @Override
    public NavigableMap descendingMap() {
        return new WrappedNavigableMap(this.multimap, sortedDelegate().descendingMap());
    }

    @Override
    public NavigableSet navigableKeySet() {
        return sortedDelegate().navigableKeySet();
    }

    @Override
    public NavigableSet descendingKeySet() {
        return sortedDelegate().descendingKeySet();
    }

    @Override
    public NavigableMap subMap(Object fromKey, boolean fromInclusive, Object toKey, boolean toInclusive) {
        return new WrappedNavigableMap(this.multimap, sortedDelegate().subMap(fromKey, fromInclusive, toKey, toInclusive));
    }

    @Override
    public NavigableMap headMap(Object toKey, boolean inclusive) {
        return new WrappedNavigableMap(this.multimap, sortedDelegate().headMap(toKey, inclusive));
    }

    @Override
    public NavigableMap tailMap(Object fromKey, boolean inclusive) {
        return new WrappedNavigableMap(this.multimap, sortedDelegate().tailMap(fromKey, inclusive));
    }

    /**
     * Calls the flag form with an exclusive bound, which is SortedMap's rule for headMap. This
     * overrides the WrappedSortedMap version so the view stays navigable.
     */
    @Override
    public SortedMap headMap(Object toKey) {
        return headMap(toKey, false);
    }

    /**
     * SortedMap ranges include the lower key and exclude the upper key. For example, subMap(2, 5)
     * covers keys 2, 3 and 4.
     */
    @Override
    public SortedMap subMap(Object fromKey, Object toKey) {
        return subMap(fromKey, true, toKey, false);
    }

    @Override
    public SortedMap tailMap(Object fromKey) {
        return tailMap(fromKey, true);
    }
}
