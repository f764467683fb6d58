/*
 * Walks a closed long range by keeping the next value and a flag instead of a past-the-end value,
 * so last is produced even when last is Long.MAX_VALUE.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Counts from first up to last inclusive in steps of 1; empty when first is above last.
 */
public final class LongIterator implements Iterator {
    public final long last;
    public boolean hasNext;
    public long next;

    public LongIterator(long first, long last) {
        this.last = last;
        this.hasNext = first <= last;
        // For an empty range next starts at last, so the first nextLong sees value == last with
        // hasNext false and throws.
        this.next = this.hasNext ? first : last;
    }

    @Override
    public boolean hasNext() {
        return this.hasNext;
    }

    public long nextLong() {
        long value = this.next;
        // Stops on reaching last rather than stepping past it; e.g. 3..5 gives 3, 4, 5 and then
        // clears the flag.
        if (value == this.last) {
            if (!this.hasNext) {
                throw new NoSuchElementException();
            }
            this.hasNext = false;
        } else {
            this.next = value + 1;
        }
        return value;
    }

    @Override
    public Object next() {
        return nextLong();
    }
}
