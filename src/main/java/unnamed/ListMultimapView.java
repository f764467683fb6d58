/*
 * Wraps a map whose values are read as lists and hides a null key from lookups and counts.
 * containsKey and get reject null, size and isEmpty discount a null key, and entrySet and keySet
 * pass through ViewFunction filters. put, putAll, remove, clear, values and toString go straight
 * to the delegate. equals and hashCode are derived from the filtered entrySet.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ListMultimapView implements Map {
    public final Map delegate;

    public ListMultimapView(Map map) {
        this.delegate = map;
    }

    @Override
    public final void clear() {
        this.delegate.clear();
    }

    @Override
    public final boolean containsKey(Object obj) {
        return obj != null && this.delegate.containsKey(obj);
    }

    @Override
    public final boolean containsValue(Object obj) {
        Iterator it = entrySet().iterator();
        IteratorAdapter iteratorAdapter = new IteratorAdapter(it);
        boolean z = false;
        if (obj == null) {
            while (true) {
                if (iteratorAdapter.hasNext()) {
                    if (iteratorAdapter.next() == null) {
                        z = true;
                        break;
                    }
                } else {
                    break;
                }
            }
        } else {
            while (true) {
                if (iteratorAdapter.hasNext()) {
                    if (obj.equals(iteratorAdapter.next())) {
                        z = true;
                        break;
                    }
                } else {
                    break;
                }
            }
        }
        return z;
    }

    @Override
    public final Set entrySet() {
        // Filtered view over the delegate's entries; containsValue and hashCode both iterate it.
        return MediaUtils.filterSet(this.delegate.entrySet(), new ViewFunction((byte) 0));
    }

    @Override
    public final boolean equals(Object obj) {
        return obj != null && AppContext.mapEquals(this, obj);
    }

    @Override
    public final Object get(Object obj) {
        if (obj == null) {
            return null;
        }
        // The stored value is cast to List, so a value of another type stored through put fails
        // here with ClassCastException.
        return (List) this.delegate.get(obj);
    }

    @Override
    public final int hashCode() {
        return MediaUtils.setHashCode(entrySet());
    }

    @Override
    public final boolean isEmpty() {
        // A delegate holding only a null key counts as empty; one holding a null key and "a" does
        // not.
        return this.delegate.isEmpty() || (this.delegate.size() == 1 && this.delegate.containsKey(null));
    }

    @Override
    public final Set keySet() {
        return MediaUtils.filterSet(this.delegate.keySet(), new ViewFunction((byte) 1));
    }

    @Override
    public final Object put(Object obj, Object obj2) {
        return this.delegate.put(obj, obj2);
    }

    @Override
    public final void putAll(Map map) {
        this.delegate.putAll(map);
    }

    @Override
    public final Object remove(Object obj) {
        return this.delegate.remove(obj);
    }

    @Override
    public final int size() {
        // Delegate keys null and "a" give size 1.
        return this.delegate.size() - (this.delegate.containsKey(null) ? 1 : 0);
    }

    @Override
    public final String toString() {
        return this.delegate.toString();
    }

    @Override
    public final Collection values() {
        return this.delegate.values();
    }
}
