/*
 * Snapshots a map into an unmodifiable insertion-ordered copy and serves only its entry set.
 * copyOf returns an existing FrozenMap as is instead of copying it again.
 */
package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * A read-only copy of a map, in the source's iteration order.
 */
public final class FrozenMap extends ImmutableMap {
    public final Set entries;

    private FrozenMap(Map source) {
        this.entries = Collections.unmodifiableMap(new LinkedHashMap(source)).entrySet();
    }

    public static FrozenMap copyOf(Map map) {
        return map instanceof FrozenMap ? (FrozenMap) map : new FrozenMap(map);
    }

    @Override
    public Set entrySet() {
        return entries;
    }
}
