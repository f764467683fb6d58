package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;

/**
 * Read-only set whose elements can also be read as a list, built once by createAsList.
 */
public abstract class ImmutableSet extends AbstractSet {
    public transient ImmutableList asList;

    public final ImmutableList asList() {
        ImmutableList list = this.asList;
        if (list == null) {
            list = createAsList();
            this.asList = list;
        }
        return list;
    }

    public abstract ImmutableList createAsList();

    public final Iterator asListIterator() {
        return asList().iterator();
    }

    /** Copies the elements into dst from offset on and returns the offset after the last one. */
    public int copyIntoArray(int offset, Object[] dst) {
        for (Object element : this) {
            dst[offset++] = element;
        }
        return offset;
    }

    /** True when this set is a view over a larger structure rather than holding its own arrays. */
    public abstract boolean isPartialView();
}
