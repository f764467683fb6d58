/*
 * Adapts an ItemSequence to a plain Iterator: the sequence's iterator is taken once at
 * construction, and hasNext and next forward to it.
 */
package unnamed;

import java.util.Iterator;

/**
 * Iterates the values of a sequence.
 */
public final class SourceIterator implements Iterator {
    public final Iterator iterator;

    public SourceIterator(ItemSequence source) {
        this.iterator = source.iterator();
    }

    @Override
    public boolean hasNext() {
        return this.iterator.hasNext();
    }

    @Override
    public Object next() {
        return this.iterator.next();
    }
}
