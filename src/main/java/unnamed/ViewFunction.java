package unnamed;

import java.util.Map;

/**
 * Filter of the map views that hide the null key: kind 0 keeps entries whose key is not null,
 * any other kind keeps keys that are not null.
 */
public final class ViewFunction implements Predicate {
    public final byte kind;

    public ViewFunction(byte kind) {
        this.kind = kind;
    }

    @Override
    public boolean apply(Object obj) {
        switch (this.kind) {
            case 0:
                return ((Map.Entry) obj).getKey() != null;
            default:
                return obj != null;
        }
    }
}
