/*
 * Multimap kept as a map from each key to a collection of its values, with totalSize counting the
 * values across all keys.
 */
package unnamed;

import java.io.Serializable;
import java.util.Collection;
import java.util.Map;
import java.util.NavigableMap;
import java.util.SortedMap;

public final class MapBasedMultimap extends AbstractMultimap implements Serializable {
    public transient int totalSize;
    public transient Map map;

    /** Lazily creates the map view that matches the backing map's type. */
    @Override
    public final ObjectMap asMap() {
        ObjectMap result = this.asMapView;
        // Built once and cached in asMapView. The view type follows the backing map, and navigable
        // is checked before sorted because navigable maps are also sorted.
        if (result == null) {
            Map backingMap = this.map;
            if (backingMap instanceof NavigableMap) {
                result = new WrappedNavigableMap(this, (NavigableMap) backingMap);
            } else if (backingMap instanceof SortedMap) {
                result = new WrappedSortedMap(this, (SortedMap) backingMap);
            } else {
                result = new ObjectMap(this, backingMap);
            }
            this.asMapView = result;
        }
        return result;
    }

    public final void clear() {
        Map map = this.map;
        for (Collection values : (Collection<Collection>) map.values()) {
            // Each value collection is emptied before the map drops it, so code still holding one
            // sees it empty.
            values.clear();
        }
        map.clear();
        totalSize = 0;
    }

    public transient ArrayListSupplier keySet;

    public MapBasedMultimap() {
        super(0);
    }
}
