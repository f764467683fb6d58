/*
 * Immutable record of a list of items captured under a name at a timestamp, with value equality
 * over all three fields.
 */
package unnamed;

import java.util.List;

public final class CachedItems {
    public final long timestamp;
    public final String name;
    public final List items;

    public CachedItems(long timestamp, String name, List items) {
        this.timestamp = timestamp;
        this.name = name;
        this.items = items;
        // Throws NullPointerException when items is null, so equals, hashCode and toString can use
        // it without checks.
        items.getClass();
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof CachedItems) {
                CachedItems cachedItems = (CachedItems) o;
                if (this.timestamp == cachedItems.timestamp && this.name.equals(cachedItems.name) && StringUtils.areEqual(this.items, cachedItems.items)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Mixes the timestamp hash, the name and the items hash into one value.
        return this.items.hashCode() + HttpUtils.hashCombine(Long.hashCode(this.timestamp) * 31, 31, this.name);
    }

    @Override
    public final String toString() {
        return "Cached(at=" + this.timestamp + ", name=" + this.name + ", items=" + this.items + ")";
    }
}
