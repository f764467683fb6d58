package unnamed;

import java.util.Collections;
import java.util.Set;

/**
 * The shared empty, immutable set.
 */
public final class EmptySets {
    public static final Set EMPTY = Collections.emptySet();
}
