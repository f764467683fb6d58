/*
 * Inclusive integer range whose emptiness means first > last. Equality and hashing treat every
 * empty range alike and ignore the third constructor argument.
 */
package unnamed;

public final class IntRange extends IntIterable {
    /**
     * Empty sentinel: first 1 exceeds last 0.
     */
    public static final IntRange EMPTY = new IntRange(1, 0, 1);

    /**
     * Two empty ranges are equal whatever their bounds. Otherwise both first and last must match.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof IntRange) {
            if (!isEmpty() || !((IntRange) obj).isEmpty()) {
                IntRange other = (IntRange) obj;
                if (this.first != other.first || this.last != other.last) {
                    return false;
                }
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * Empty ranges all hash to -1; 2..5 hashes to 2*31+5 = 67.
     */
    @Override
    public final int hashCode() {
        return isEmpty() ? -1 : (this.first * 31) + this.last;
    }

    @Override
    public final boolean isEmpty() {
        return this.first > this.last;
    }

    @Override
    public final String toString() {
        return this.first + ".." + this.last;
    }

    public IntRange(int i, int i2, int i3) {
        super(i, i2, i3);
    }
}
