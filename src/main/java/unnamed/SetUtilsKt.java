/*
 * Set operations that build and return a new LinkedHashSet (or, in setOf, a shared empty set or a
 * singleton). None of them writes to the sets passed in. Element order follows the order of the
 * first set, and then new elements in the order they appear.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public abstract class SetUtilsKt extends BitmapUtils {
    /**
     * Drops at most one element, the first found equal to obj by areEqual. For example, {a, b, c}
     * minus b gives {a, c}, and an absent obj gives a plain copy.
     */
    public static LinkedHashSet minusElement(Set set, Object obj) {
        set.getClass();
        LinkedHashSet linkedHashSet = new LinkedHashSet(MapUtil.mapCapacity(set.size()));
        Iterator iterator = set.iterator();
        boolean removed = false;
        while (iterator.hasNext()) {
            Object next = iterator.next();
            boolean keep = true;
            if (!removed && StringUtils.areEqual(next, obj)) {
                removed = true;
                keep = false;
            }
            if (keep) {
                linkedHashSet.add(next);
            }
        }
        return linkedHashSet;
    }

    public static Set minus(Set set, Set set2) {
        set.getClass();
        set2.getClass();
        // An empty set2 leaves nothing to remove, so the result is just set converted by toSet.
        if (set2.isEmpty()) {
            return CollectionUtils2.toSet(set);
        }
        if (set2 instanceof Set) {
            LinkedHashSet linkedHashSet = new LinkedHashSet();
            for (Object next : set) {
                if (!((Set) set2).contains(next)) {
                    linkedHashSet.add(next);
                }
            }
            return linkedHashSet;
        }
        LinkedHashSet linkedHashSet2 = new LinkedHashSet(set);
        linkedHashSet2.removeAll(set2);
        return linkedHashSet2;
    }

    public static LinkedHashSet plusElement(Set set, Object obj) {
        set.getClass();
        LinkedHashSet linkedHashSet = new LinkedHashSet(MapUtil.mapCapacity(set.size() + 1));
        linkedHashSet.addAll(set);
        linkedHashSet.add(obj);
        return linkedHashSet;
    }

    /**
     * Elements from set come first, then the members of set2 that are not already present. For
     * example, {1, 2} plus {2, 3} gives {1, 2, 3}.
     */
    public static LinkedHashSet plus(Set set, Set set2) {
        set.getClass();
        set2.getClass();
        int intValue = Integer.valueOf(set2.size()).intValue();
        int capacity = MapUtil.mapCapacity(set.size() + intValue);
        LinkedHashSet linkedHashSet = new LinkedHashSet(capacity);
        linkedHashSet.addAll(set);
        CollectionUtils2.addAll(set2, linkedHashSet);
        return linkedHashSet;
    }

    /**
     * No arguments give the shared EMPTY set and one argument gives a singleton. More arguments
     * give a LinkedHashSet in which duplicates keep their first position, so setOf(a, b, a) gives
     * {a, b}.
     */
    public static Set setOf(Object... elements) {
        int length = elements.length;
        if (length == 0) {
            return EmptySets.EMPTY;
        }
        if (length != 1) {
            LinkedHashSet linkedHashSet = new LinkedHashSet(MapUtil.mapCapacity(elements.length));
            int length2 = elements.length;
            for (int i = 0; i < length2; i++) {
                linkedHashSet.add(elements[i]);
            }
            return linkedHashSet;
        }
        return BitmapUtils.singleton(elements[0]);
    }
}
