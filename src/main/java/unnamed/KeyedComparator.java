/*
 * Orders objects by a key. compare applies keyExtractor to both arguments and passes the two keys
 * to the wrapped comparator. Equality and hashing use the same pair of extractor and comparator,
 * and toString renders them as comparator.onResultOf(extractor).
 */
package unnamed;

import java.io.Serializable;
import java.util.Arrays;

public final class KeyedComparator extends NullSafeComparator implements Serializable {
    public final Function keyExtractor;
    public final NullSafeComparator comparator;

    public KeyedComparator(Function function, NullSafeComparator nullSafeComparator) {
        super(0);
        this.keyExtractor = function;
        this.comparator = nullSafeComparator;
    }

    @Override
    public final int compare(Object first, Object second) {
        // The extractor runs once per argument on every call. For example, with a length
        // extractor, comparing "ab" with "abc" compares 2 with 3.
        return this.comparator.compare(this.keyExtractor.apply(first), this.keyExtractor.apply(second));
    }

    @Override
    public final boolean equals(Object other) {
        if (other != this) {
            if (other instanceof KeyedComparator) {
                KeyedComparator keyedComparator = (KeyedComparator) other;
                // Two instances are equal only when both the extractor and the comparator are
                // equal. This matches hashCode, which hashes the same two values.
                if (this.keyExtractor.equals(keyedComparator.keyExtractor) && this.comparator.equals(keyedComparator.comparator)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.keyExtractor, this.comparator});
    }

    @Override
    public final String toString() {
        return this.comparator + ".onResultOf(" + this.keyExtractor + ")";
    }
}
