/*
 * Entry-set view of an ImmutableMap, backed by a flat entries array and a separate size.
 * Membership is answered through the map itself, while iteration and array copying go through the
 * EntryList that createAsList builds.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

@SuppressWarnings({"unchecked","rawtypes"})
public final class ImmutableEntrySet extends ImmutableSet {

    public final transient Object[] entries;
    public final transient ImmutableMap map;
    // size() reports this count, not the length of the entries array.
    public final transient int size;

    public ImmutableEntrySet(ImmutableMap map, Object[] entries, int size) {
        this.map = map;
        this.entries = entries;
        this.size = size;
    }

    @Override
    public final int copyIntoArray(int offset, Object[] dst) {
        return this.asList().copyIntoArray(offset, dst);
    }

    @Override
    public final ImmutableList createAsList() {
        return new EntryList(this);
    }

    @Override
    public final boolean contains(Object o) {
        if (o instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) o;
            Object key = entry.getKey();
            Object value = entry.getValue();
            // An entry matches only when its value is non-null and equals the map's value for its
            // key, so an entry with a null value is never contained, and neither is a present key
            // paired with a different value.
            if (value != null && value.equals(this.map.get(key))) {
                return true;
            }
        }

        return false;
    }

    @Override
    public final boolean isPartialView() {
        return true;
    }

    @Override
    public final Iterator iterator() {
        return this.asListIterator();
    }

    @Override
    public final int size() {
        return this.size;
    }
}
