package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * Holds the shared empty, immutable list (no glass layers, no items).
 */
public final class LayerTheme {
    public static final List EMPTY = Collections.emptyList();
}
