/*
 * Iterates the values of an IntIterable, with hasNext also public as a field and nextInt avoiding
 * boxing. It stops correctly only because last is a value the steps reach, which IntIterable
 * guarantees.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks the values of an IntIterable; hasNext is also readable as a field.
 */
public final class IntIterator implements Iterator<Integer> {
    public final int step;
    public final int finalElement;
    public boolean hasNext;
    public int next;

    public IntIterator(int first, int last, int step) {
        this.step = step;
        this.finalElement = last;
        this.hasNext = step > 0 ? first <= last : first >= last;
        // On an empty range, next is parked on last, so the first nextInt finds the final element
        // with hasNext false and throws.
        this.next = this.hasNext ? first : last;
    }

    @Override
    public boolean hasNext() {
        return this.hasNext;
    }

    public int nextInt() {
        int value = this.next;
        // Reaching the final element clears hasNext instead of stepping, so next never passes last
        // and cannot overflow.
        if (value == this.finalElement) {
            if (!this.hasNext) {
                throw new NoSuchElementException();
            }
            this.hasNext = false;
        } else {
            this.next += this.step;
        }
        return value;
    }

    @Override
    public Integer next() {
        return nextInt();
    }
}
