package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

/**
 * Iterator that passes each element of the backing iterator through transform. remove acts on the
 * backing iterator.
 */
public abstract class EntryValueIterator implements Iterator {
    public final Iterator delegate;

    public EntryValueIterator(Iterator delegate) {
        this.delegate = Objects.requireNonNull(delegate);
    }

    // Maps each element of the backing iterator; by default the value of a map entry
    public Object transform(Object obj) {
        return ((Map.Entry) obj).getValue();
    }

    @Override
    public final Object next() {
        return transform(delegate.next());
    }

    @Override
    public final boolean hasNext() {
        return delegate.hasNext();
    }

    @Override
    public final void remove() {
        // Removes the element last returned, from the backing collection.
        this.delegate.remove();
    }
}
