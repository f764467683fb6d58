/*
 * Presents the backing set's predicate-accepted elements as a live set. Every query rereads the
 * backing set and reapplies the predicate, so nothing is cached and changes on either side show at
 * once.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * A live view of the elements of an unfiltered set that the predicate accepts. Additions must be
 * accepted; removals and iteration go through to the unfiltered set.
 */
public class FilteredSet extends AbstractSet {
    public final Set unfiltered;
    public final Predicate predicate;

    public FilteredSet(Set unfiltered, Predicate predicate) {
        this.unfiltered = unfiltered;
        this.predicate = predicate;
    }

    @Override
    public boolean add(Object element) {
        // Refusing here keeps the view from gaining an element it would then hide. An accepted
        // duplicate returns whatever the backing add returns.
        if (!predicate.apply(element)) {
            throw new IllegalArgumentException("element rejected by the filter");
        }
        return unfiltered.add(element);
    }

    @Override
    public boolean contains(Object element) {
        try {
            // The predicate only runs on members. A ClassCastException or NullPointerException
            // from either check counts as absent.
            return unfiltered.contains(element) && predicate.apply(element);
        } catch (ClassCastException | NullPointerException e) {
            return false;
        }
    }

    @Override
    public boolean remove(Object element) {
        // An element in the backing set that the predicate rejects is not visible, so it stays and
        // false comes back.
        return contains(element) && unfiltered.remove(element);
    }

    @Override
    public int size() {
        int size = 0;
        // Each call walks the whole backing set, so size costs linear time.
        for (Object element : unfiltered) {
            if (predicate.apply(element)) {
                size++;
            }
        }
        return size;
    }

    @Override
    public Iterator iterator() {
        Iterator source = unfiltered.iterator();
        return new Iterator() {
            private Object next;
            private boolean ready;
            private boolean moved;

            @Override
            public boolean hasNext() {
                // Loops past rejected elements and caches the first accepted one, so repeated
                // hasNext calls skip nothing.
                while (!ready && source.hasNext()) {
                    Object candidate = source.next();
                    moved = true;
                    if (predicate.apply(candidate)) {
                        next = candidate;
                        ready = true;
                    }
                }
                return ready;
            }

            @Override
            public Object next() {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                ready = false;
                moved = false;
                return next;
            }

            @Override
            public void remove() {
                // After hasNext advances the source, its remove would hit a later element than the
                // one last returned, so this refuses.
                if (moved) {
                    throw new IllegalStateException("remove() is not supported after hasNext()");
                }
                source.remove();
            }
        };
    }
}
