package unnamed;

import java.util.Comparator;

/**
 * A chain of comparisons: each step compares only while all earlier steps found the two sides
 * equal, and result() is the first nonzero outcome (or 0).
 */
public final class CompareChain {
    /** The start of a chain: nothing decided yet. */
    public static final CompareChain START = new CompareChain(0);
    private static final CompareChain LESS = new CompareChain(-1);
    private static final CompareChain GREATER = new CompareChain(1);

    private final int result;

    private CompareChain(int result) {
        this.result = result;
    }

    /** A chain that goes on from a comparison's outcome. */
    public static CompareChain fromResult(int result) {
        return result < 0 ? LESS : result > 0 ? GREATER : START;
    }

    public CompareChain compareInts(int left, int right) {
        return result != 0 ? this : fromResult(Integer.compare(left, right));
    }

    public CompareChain compareWith(Object left, Object right, Comparator comparator) {
        return result != 0 ? this : fromResult(comparator.compare(left, right));
    }

    /** false sorts before true. */
    public CompareChain compareFalseFirst(boolean left, boolean right) {
        return result != 0 ? this : fromResult(Boolean.compare(left, right));
    }

    public int result() {
        return result;
    }
}
