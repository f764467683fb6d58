package unnamed;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Size hints for building a list from an Iterable: its size when it is a Collection, else 10.
 */
public final class CollectionUtils3 {
    public static int sizeOrDefault(Iterable items) {
        return items instanceof Collection ? ((Collection) items).size() : 10;
    }

    public static int sizeOf(Iterable items) {
        return sizeOrDefault(items);
    }

    public static int collectionSize(Iterable items) {
        return sizeOrDefault(items);
    }

    public static int sizeHint(Iterable items) {
        return sizeOrDefault(items);
    }

    /** A copy of the list as it is now. */
    public static ArrayList snapshot(Collection items) {
        return new ArrayList(items);
    }
}
