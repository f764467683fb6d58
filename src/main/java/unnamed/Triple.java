/*
 * Immutable holder of three values with value equality. equals and hashCode call methods on first
 * and second directly, so those two must be non-null. third may be null.
 */
package unnamed;

import java.io.Serializable;

public final class Triple implements Serializable {
    public final Object first;
    public final Object second;
    public final Object third;

    public Triple(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof Triple) {
                Triple triple = (Triple) other;
                // Only the third value is compared null-safely.
                return this.first.equals(triple.first) && this.second.equals(triple.second) && StringUtils.equalsNullSafe(this.third, triple.third);
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hashCode = this.first.hashCode();
        int hashCode2 = this.second.hashCode();
        Object thirdValue = this.third;
        // For example, hashes 1 and 2 with a null third give (1 × 31 + 2) × 31 + 0 = 1,023.
        return ((((hashCode * 31) + hashCode2) * 31) + (thirdValue == null ? 0 : thirdValue.hashCode()));
    }

    @Override
    public final String toString() {
        // Renders as "(a, b, c)", printing null values as "null".
        return "(" + this.first + ", " + this.second + ", " + this.third + ")";
    }
}
