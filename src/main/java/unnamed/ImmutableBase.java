package unnamed;

import java.util.AbstractList;

/**
 * Read-only list base: subclasses give getSize and get; every write throws
 * UnsupportedOperationException.
 */
public abstract class ImmutableBase extends AbstractList {

    public ImmutableBase(int i) {
    }

    public abstract int getSize();

    @Override
    public final int size() {
        return getSize();
    }
}
