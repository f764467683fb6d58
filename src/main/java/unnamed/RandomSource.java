package unnamed;

/**
 * Base of the app's random generators: subclasses give random bits, the rest is built on them.
 */
public abstract class RandomSource {

    public RandomSource(int unused) {
    }

    /** The top bitCount bits of a random int; 0 for bitCount 0. */
    public abstract int nextBits(int bitCount);

    /** Uniform in [0, 1) from 24 random bits. */
    public float nextFloat() {
        return nextBits(24) / 16777216f;
    }

    /** Uniform in [0, 1) from 53 random bits. */
    public double nextDouble() {
        return (((long) nextBits(26) << 27) + nextBits(27)) / (double) (1L << 53);
    }
}
