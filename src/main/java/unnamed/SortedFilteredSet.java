/*
 * Presents only the members of a sorted set that pass a predicate, keeping its comparator. Each
 * range view wraps the matching view of the underlying set with the same predicate, so it stays
 * filtered.
 */
package unnamed;

import java.util.Comparator;
import java.util.SortedSet;

/**
 * A filtered view of a sorted set; it keeps the order and range views of the unfiltered set.
 */
public final class SortedFilteredSet extends FilteredSet implements SortedSet {
    public SortedFilteredSet(SortedSet unfiltered, Predicate predicate) {
        super(unfiltered, predicate);
    }

    private SortedSet sorted() {
        return (SortedSet) unfiltered;
    }

    @Override
    public Comparator comparator() {
        return sorted().comparator();
    }

    @Override
    public SortedSet subSet(Object fromElement, Object toElement) {
        return new SortedFilteredSet(sorted().subSet(fromElement, toElement), predicate);
    }

    @Override
    public SortedSet headSet(Object toElement) {
        return new SortedFilteredSet(sorted().headSet(toElement), predicate);
    }

    @Override
    public SortedSet tailSet(Object fromElement) {
        return new SortedFilteredSet(sorted().tailSet(fromElement), predicate);
    }

    @Override
    public Object first() {
        // The filtered iterator yields members in the underlying order, so its first element is
        // the smallest that passes.
        return iterator().next();
    }

    @Override
    public Object last() {
        // Walks down from the largest member, narrowing to the members below each rejected
        // candidate; when none pass, the underlying last() on an empty set throws
        // NoSuchElementException.
        SortedSet rest = sorted();
        while (true) {
            Object candidate = rest.last();
            if (predicate.apply(candidate)) {
                return candidate;
            }
            rest = rest.headSet(candidate);
        }
    }
}
