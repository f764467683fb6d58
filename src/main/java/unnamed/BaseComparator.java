package unnamed;

import java.util.Comparator;
import java.util.Map;

/**
 * Orders apps by their index in the saved tile order (package to index); apps not in it come
 * after, tied. Kind 0 is the only kind built.
 */
public final class BaseComparator implements Comparator {
    public final byte kind;
    public final Map order;

    public BaseComparator(Map order, byte kind) {
        this.kind = kind;
        this.order = order;
    }

    @Override
    public final int compare(Object first, Object second) {
        return Integer.compare(indexOf((AppInfo) first), indexOf((AppInfo) second));
    }

    private int indexOf(AppInfo app) {
        Object index = this.order.get(app.packageName);
        return index instanceof Number ? ((Number) index).intValue() : Integer.MAX_VALUE;
    }
}
