/*
 * Bundles three values of any types, any of which may be null. Equality compares each field in
 * turn with null-safe equals, and the text form lists the fields in parentheses, like (1, a,
 * null).
 */
package unnamed;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

/**
 * An immutable group of three values.
 */
public final class ValueTriple<A, B, C> implements Serializable {
    public final A first;
    public final B second;
    public final C third;

    public ValueTriple(A first, B second, C third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ValueTriple)) {
            return false;
        }
        ValueTriple triple = (ValueTriple) other;
        return Intrinsics.areEqual(this.first, triple.first) && Intrinsics.areEqual(this.second, triple.second)
                && Intrinsics.areEqual(this.third, triple.third);
    }

    @Override
    public int hashCode() {
        // Null fields count as 0 and each step multiplies by 31; for field hashes 1, 2 and 3 the
        // result is (1 * 31 + 2) * 31 + 3 = 1026.
        int hash = this.first == null ? 0 : this.first.hashCode();
        hash = hash * 31 + (this.second == null ? 0 : this.second.hashCode());
        return hash * 31 + (this.third == null ? 0 : this.third.hashCode());
    }

    @Override
    public String toString() {
        return "(" + this.first + ", " + this.second + ", " + this.third + ")";
    }
}
