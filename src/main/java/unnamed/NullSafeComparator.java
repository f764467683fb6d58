/*
 * Abstract comparator base whose asNullSafe wraps this comparator in a ReverseComparator.
 */
package unnamed;

import java.util.Comparator;

public abstract class NullSafeComparator implements Comparator {
    public NullSafeComparator() {

    }

    public NullSafeComparator asNullSafe() {
        return new ReverseComparator(this);
    }

    public NullSafeComparator(int i) {

    }
}
