/*
 * Yields each element of a source iterator once and drops later duplicates by HashSet equality, so
 * a, b, a, c yields a, b, c. hasNext looks ahead and caches one value in nextValue, and next hands
 * that value out. remove is not supported.
 */
package unnamed;

import java.util.HashSet;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class DistinctIterator implements Iterator, MutableItems {
    /**
     * 0 means no look-ahead, 1 means a value is cached, 2 means exhausted, and 3 is set while
     * advance runs. If advance throws, state stays 3 and a later hasNext reports the FAILED
     * message.
     */
    public byte state;
    public Object nextValue;
    public final Iterator source;
    /**
     * Holds every distinct element returned so far, so memory grows with the number of distinct
     * elements.
     */
    public final HashSet seen;

    public DistinctIterator(Iterator it, DispatchFunction dispatch) {
        this.source = it;
        this.seen = new HashSet();
    }

    // Moves to the next element not seen before, or marks the iterator as done
    public final void advance() {
        while (this.source.hasNext()) {
            Object next = this.source.next();
            if (this.seen.add(next)) {
                this.nextValue = next;
                this.state = (byte) 1;
                return;
            }
        }
        this.state = (byte) 2;
    }

    @Override
    public final boolean hasNext() {
        byte b = this.state;
        boolean z = true;
        if (b != 0) {
            if (b != 1) {
                if (b != 2) {
                    TaggedFunctions.throwIllegalArgument("hasNext called when the iterator is in the FAILED state.");
                    return false;
                }
                return false;
            }
            return true;
        }
        this.state = (byte) 3;
        advance();
        if (this.state != 1) {
            z = false;
        }
        return z;
    }

    @Override
    public final Object next() {
        byte b = this.state;
        if (b == 1) {
            this.state = (byte) 0;
            return this.nextValue;
        } else if (b == 2) {
            throw new NoSuchElementException();
        } else {
            // Without an earlier hasNext call, next does the look-ahead itself.
            this.state = (byte) 3;
            advance();
            if (this.state == 1) {
                this.state = (byte) 0;
                return this.nextValue;
            }
            throw new NoSuchElementException();
        }
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
