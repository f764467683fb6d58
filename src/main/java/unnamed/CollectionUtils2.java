package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;

import kotlin.collections.CollectionsKt;

/**
 * Collection helpers with the behaviour of kotlin.collections: copies to lists and sets, take and
 * drop, plus and minus, first/last lookups and joining. Each returns a new collection and leaves
 * its input unchanged. A trailing int named mask is the defaults mask of the original call.
 */
public final class CollectionUtils2 {
    public static ArrayList toList(Iterable items) {
        ArrayList list = new ArrayList(CollectionUtils3.sizeOrDefault(items));
        for (Object item : items) {
            list.add(item);
        }
        return list;
    }

    public static ArrayList toMutableList(Iterable items) {
        return toList(items);
    }

    public static ArrayList copy(Iterable items) {
        return toList(items);
    }

    /** The items in first-seen order without duplicates. */
    public static LinkedHashSet toSet(Iterable items) {
        LinkedHashSet set = new LinkedHashSet(MapUtil.mapCapacity(CollectionUtils3.sizeOrDefault(items)));
        for (Object item : items) {
            set.add(item);
        }
        return set;
    }

    public static LinkedHashSet toMutableSet(Iterable items) {
        return toSet(items);
    }

    public static LinkedHashSet toLinkedSet(Iterable items) {
        return toSet(items);
    }

    public static LinkedHashSet copyOf(Iterable items) {
        return toSet(items);
    }

    public static ArrayList distinct(Iterable items) {
        return toList(toSet(items));
    }

    public static List unmodifiable(List list) {
        return Collections.unmodifiableList(list);
    }

    /** The first n items (all when there are fewer); n below 0 throws IllegalArgumentException. */
    public static ArrayList take(Iterable items, int n) {
        if (n < 0) {
            throw new IllegalArgumentException("Requested element count " + n + " is less than zero.");
        }
        ArrayList list = new ArrayList();
        Iterator iterator = items.iterator();
        while (list.size() < n && iterator.hasNext()) {
            list.add(iterator.next());
        }
        return list;
    }

    /** All items after the first n; n below 0 throws IllegalArgumentException. */
    public static ArrayList drop(Iterable items, int n) {
        if (n < 0) {
            throw new IllegalArgumentException("Requested element count " + n + " is less than zero.");
        }
        ArrayList list = new ArrayList();
        int index = 0;
        for (Object item : items) {
            if (index++ >= n) {
                list.add(item);
            }
        }
        return list;
    }

    /** A sorted copy; equal items keep their order. */
    public static ArrayList sortedWith(Iterable items, Comparator comparator) {
        ArrayList list = toList(items);
        Collections.sort(list, comparator);
        return list;
    }

    public static ArrayList plus(Collection items, Iterable others) {
        ArrayList list = new ArrayList(items);
        for (Object item : others) {
            list.add(item);
        }
        return list;
    }

    /** The items followed by element. */
    public static ArrayList plus(Collection items, Object element) {
        ArrayList list = new ArrayList(items.size() + 1);
        list.addAll(items);
        list.add(element);
        return list;
    }

    public static ArrayList concat(Collection items, Iterable others) {
        return plus(items, others);
    }

    /** The items without the first one equal to element. */
    public static ArrayList minus(Iterable items, Object element) {
        ArrayList list = new ArrayList();
        boolean removed = false;
        for (Object item : items) {
            if (!removed && StringUtils.areEqual(item, element)) {
                removed = true;
            } else {
                list.add(item);
            }
        }
        return list;
    }

    public static boolean contains(Iterable items, Object element) {
        if (items instanceof Collection) {
            return ((Collection) items).contains(element);
        }
        for (Object item : items) {
            if (StringUtils.areEqual(item, element)) {
                return true;
            }
        }
        return false;
    }

    /** Adds every item of source to destination; true when destination changed. */
    public static boolean addAll(Iterable source, Collection destination) {
        if (source instanceof Collection) {
            return destination.addAll((Collection) source);
        }
        boolean changed = false;
        for (Object item : source) {
            changed |= destination.add(item);
        }
        return changed;
    }

    public static boolean addAllInto(Iterable source, Collection destination) {
        return addAll(source, destination);
    }

    public static boolean appendAll(Iterable source, Collection destination) {
        return addAll(source, destination);
    }

    public static Object firstOrNull(List list) {
        return list.isEmpty() ? null : list.get(0);
    }

    public static Object firstOf(List list) {
        if (list.isEmpty()) {
            throw new NoSuchElementException("List is empty.");
        }
        return list.get(0);
    }

    public static Object last(List list) {
        if (list.isEmpty()) {
            throw new NoSuchElementException("List is empty.");
        }
        return list.get(list.size() - 1);
    }

    public static Object getOrNull(int index, List list) {
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }

    /** The items' strings joined by separator, with no prefix, postfix or limit. */
    public static String joinToString(Iterable items, CharSequence separator, Object unused, int mask) {
        return CollectionsKt.joinToString(items, separator, "", "", -1, "...", null);
    }

    public static String join(Iterable items, CharSequence separator, Object unused, int mask) {
        return joinToString(items, separator, unused, mask);
    }
}
