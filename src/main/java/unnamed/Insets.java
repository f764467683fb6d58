/*
 * Holds four pixel distances as an immutable value. Two instances are equal when all four sides
 * match, the hash folds the same four sides, and toPlatform builds the platform Insets through
 * InsetsUtil.of.
 */
package unnamed;

/**
 * Four inset distances in pixels: left, top, right and bottom.
 */
public final class Insets {
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public Insets(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /** The same distances as the platform type (API 29 and later). */
    public android.graphics.Insets toPlatform() {
        return InsetsUtil.of(this.left, this.top, this.right, this.bottom);
    }

    @Override
    public boolean equals(Object o) {
        // instanceof is also false for null, so equals(null) returns false without a null check.
        if (!(o instanceof Insets)) {
            return false;
        }
        Insets other = (Insets) o;
        return this.left == other.left && this.top == other.top && this.right == other.right && this.bottom == other.bottom;
    }

    @Override
    public int hashCode() {
        // Folds the sides in order with multiplier 31, so equal insets always hash alike; for
        // example (1, 2, 3, 4) gives ((1*31+2)*31+3)*31+4 = 31810.
        return ((this.left * 31 + this.top) * 31 + this.right) * 31 + this.bottom;
    }

    @Override
    public String toString() {
        return "Insets{left=" + this.left + ", top=" + this.top + ", right=" + this.right + ", bottom=" + this.bottom + "}";
    }
}
