/*
 * Holds a fixed array of distinct elements taken from a collection in first-seen order and serves
 * iteration, size and a list form from it.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;

/**
 * A read-only copy of a set, in the source's iteration order.
 */
public final class OtherSet extends ImmutableSet {
    public final Object[] elements;

    private OtherSet(Object[] elements) {
        this.elements = elements;
    }

    public static OtherSet copyOf(Collection source) {
        // An OtherSet is returned as is; any other source passes through a LinkedHashSet, which
        // drops duplicates but keeps first-seen order, so [b, a, b] gives [b, a].
        return source instanceof OtherSet ? (OtherSet) source : new OtherSet(new LinkedHashSet(source).toArray());
    }

    @Override
    public Iterator iterator() {
        // The unmodifiable wrapper makes the iterator's remove throw.
        return Collections.unmodifiableList(Arrays.asList(elements)).iterator();
    }

    @Override
    public int size() {
        return elements.length;
    }

    @Override
    public ImmutableList createAsList() {
        return ImmutableList.copyOf(Arrays.asList(elements));
    }

    @Override
    public boolean isPartialView() {
        return false;
    }
}
