package unnamed;

import java.util.Iterator;

/**
 * Removes from a collection every element the predicate answers Boolean.TRUE for.
 */
public final class CollectionAppend {

    public static boolean removeMatching(Iterable items, Callback predicate) {
        boolean removed = false;
        Iterator it = items.iterator();
        while (it.hasNext()) {
            if (Boolean.TRUE.equals(predicate.invoke(it.next()))) {
                it.remove();
                removed = true;
            }
        }
        return removed;
    }
}
