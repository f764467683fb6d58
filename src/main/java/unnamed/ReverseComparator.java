/*
 * Wraps a comparator and inverts its order by swapping the arguments rather than negating the
 * result, so a wrapped result of Integer.MIN_VALUE cannot overflow. asNullSafe returns the wrapped
 * comparator. Two reversals are equal when their wrapped comparators are equal, and the hash is
 * the wrapped comparator's hash negated.
 */
package unnamed;

import java.io.Serializable;

public final class ReverseComparator extends NullSafeComparator implements Serializable {
    public final NullSafeComparator original;

    public ReverseComparator(NullSafeComparator nullSafeComparator) {
        super(0);
        this.original = nullSafeComparator;
    }

    @Override
    public final NullSafeComparator asNullSafe() {
        return this.original;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        return this.original.compare(obj2, obj);
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (other instanceof ReverseComparator) {
            return this.original.equals(((ReverseComparator) other).original);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return -this.original.hashCode();
    }

    @Override
    public final String toString() {
        return this.original + ".reverse()";
    }
}
