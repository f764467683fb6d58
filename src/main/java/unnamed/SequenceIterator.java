package unnamed;

import java.util.Iterator;

/**
 * Iterates a list with each element's position: next() gives KeyValue(element, index).
 */
public final class SequenceIterator implements Iterator {
    public final Iterator iterator;
    public int index;

    public SequenceIterator(Iterator iterator) {
        this.iterator = iterator;
    }

    @Override
    public boolean hasNext() {
        return this.iterator.hasNext();
    }

    @Override
    public Object next() {
        return new KeyValue(this.iterator.next(), this.index++);
    }
}
