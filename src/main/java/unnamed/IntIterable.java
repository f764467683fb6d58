/*
 * Describes an arithmetic progression of ints that IntIterator walks. The constructor refuses a
 * zero step and Integer.MIN_VALUE, then moves last onto a value the steps reach, so iteration ends
 * exactly on it. Every empty progression equals every other one, which is why hashCode gives them
 * all -1.
 */
package unnamed;

import java.util.Iterator;

/**
 * The ints from first towards last in steps of step (negative steps count down). last is moved
 * onto the last value the steps actually reach.
 */
public class IntIterable implements Iterable<Integer> {
    public final int first;
    public final int last;
    public final int step;

    public IntIterable(int first, int last, int step) {
        if (step == 0) {
            throw new IllegalArgumentException("Step must be non-zero.");
        }
        if (step == Integer.MIN_VALUE) {
            throw new IllegalArgumentException("Step must be greater than Int.MIN_VALUE to avoid overflow on negation.");
        }
        this.first = first;
        this.last = lastElement(first, last, step);
        this.step = step;
    }

    /** The last value reached from first in steps of step without passing last. */
    private static int lastElement(int first, int last, int step) {
        if (step > 0) {
            // If first >= last, the range is empty or holds one value, and last is kept. For
            // example, first 1, last 9, step 3: difference(9, 1, 3) = mod(0 - 1, 3) = 2, so last
            // becomes 7, giving 1, 4, 7.
            return first >= last ? last : last - difference(last, first, step);
        }
        // Mirror case for a negative step. It uses -step, which overflows for Integer.MIN_VALUE;
        // that is why the constructor refuses it.
        return first <= last ? last : last + difference(first, last, -step);
    }

    private static int difference(int a, int b, int c) {
        // Reducing each operand mod c before subtracting keeps the subtraction from overflowing
        // for far-apart ints. The result lies in 0..c-1.
        return mod(mod(a, c) - mod(b, c), c);
    }

    private static int mod(int a, int b) {
        int m = a % b;
        // Java's % keeps the dividend's sign, so a negative remainder is moved into 0..b-1;
        // mod(-1, 3) is 2.
        return m >= 0 ? m : m + b;
    }

    public boolean isEmpty() {
        return this.step > 0 ? this.first > this.last : this.first < this.last;
    }

    @Override
    public Iterator<Integer> iterator() {
        return new IntIterator(this.first, this.last, this.step);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof IntIterable)) {
            return false;
        }
        IntIterable that = (IntIterable) other;
        return (isEmpty() && that.isEmpty())
                || (this.first == that.first && this.last == that.last && this.step == that.step);
    }

    @Override
    public int hashCode() {
        return isEmpty() ? -1 : 31 * (31 * this.first + this.last) + this.step;
    }

    @Override
    public String toString() {
        return this.step > 0 ? this.first + ".." + this.last + " step " + this.step
                : this.first + " downTo " + this.last + " step " + (-this.step);
    }
}
