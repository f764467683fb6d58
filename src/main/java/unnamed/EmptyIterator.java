/*
 * An iterator with no elements, shared through INSTANCE: hasNext is false and next throws
 * NoSuchElementException.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterator over nothing; one shared instance.
 */
public final class EmptyIterator implements Iterator {
    public static final EmptyIterator INSTANCE = new EmptyIterator();

    @Override
    public boolean hasNext() {
        return false;
    }

    @Override
    public Object next() {
        throw new NoSuchElementException();
    }

    @Override
    public void remove() {
        // Next never returned anything, so there is nothing to remove.
        throw new IllegalStateException();
    }
}
