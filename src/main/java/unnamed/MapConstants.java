package unnamed;

import java.util.Collections;
import java.util.Map;

/**
 * The shared empty, immutable map.
 */
public final class MapConstants {
    public static final Map EMPTY = Collections.emptyMap();
}
