/*
 * Immutable pair of non-negative tolerances before and after a seek target, compared by value.
 * ZERO is the instance with both tolerances 0.
 */
package unnamed;

public final class SeekTolerance {

    public static final SeekTolerance ZERO;
    public final long toleranceBeforeUs;
    public final long toleranceAfterUs;

    static {
        SeekTolerance zero = new SeekTolerance(0L, 0L);
        new SeekTolerance(Long.MAX_VALUE, Long.MAX_VALUE);
        new SeekTolerance(Long.MAX_VALUE, 0L);
        new SeekTolerance(0L, Long.MAX_VALUE);
        ZERO = zero;
    }

    public SeekTolerance(long toleranceBeforeUs, long toleranceAfterUs) {
        // A negative tolerance fails AppContext.checkArgument, so for example -1 is rejected for
        // either side.
        AppContext.checkArgument(toleranceBeforeUs >= 0L);
        AppContext.checkArgument(toleranceAfterUs >= 0L);
        this.toleranceBeforeUs = toleranceBeforeUs;
        this.toleranceAfterUs = toleranceAfterUs;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else {
            if (o != null) {
                Class otherClass = o.getClass();
                if (SeekTolerance.class == otherClass) {
                    SeekTolerance other = (SeekTolerance) o;
                    if (this.toleranceBeforeUs == other.toleranceBeforeUs && this.toleranceAfterUs == other.toleranceAfterUs) {
                        return true;
                    }
                }
            }

            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Each long is cut to int before combining: ZERO hashes to 0, and (0, Long.MAX_VALUE)
        // gives 0 * 31 + (int) Long.MAX_VALUE = -1.
        return (int) this.toleranceBeforeUs * 31 + (int) this.toleranceAfterUs;
    }
}
