package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A live, unmodifiable view of the union of two sets: the first set's elements, then those of
 * the second that the first lacks.
 */
public final class UnionSet extends AbstractSet {
    public final Set set1;
    public final Set set2;

    public UnionSet(Set set1, Set set2) {
        this.set1 = set1;
        this.set2 = set2;
    }

    @Override
    public boolean contains(Object element) {
        return set1.contains(element) || set2.contains(element);
    }

    @Override
    public int size() {
        int size = set1.size();
        for (Object element : set2) {
            if (!set1.contains(element)) {
                size++;
            }
        }
        return size;
    }

    @Override
    public Iterator iterator() {
        LinkedHashSet union = new LinkedHashSet(set1);
        union.addAll(set2);
        return java.util.Collections.unmodifiableSet(union).iterator();
    }
}
