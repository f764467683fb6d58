package unnamed;

import java.util.AbstractMap;

/**
 * Read-only map: lookups work through the entry set the subclass gives, and put throws
 * UnsupportedOperationException.
 */
public abstract class ImmutableMap extends AbstractMap {
}
