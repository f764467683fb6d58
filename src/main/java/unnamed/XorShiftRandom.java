/*
 * Produces pseudo-random ints by stepping five 32-bit state words plus an added counter; nextBits
 * serves callers from the high bits of one step.
 */
package unnamed;

import java.io.Serializable;

/**
 * Xorwow-style pseudo-random generator seeded from two ints; the state is warmed up by 64 steps.
 */
public final class XorShiftRandom extends RandomSource implements Serializable {

    public int state0, state1, state2, state3, state4, count;

    public XorShiftRandom(int seed1, int seed2) {
        super(0);
        this.state0 = seed1;
        this.state1 = seed2;
        this.state2 = 0;
        this.state3 = 0;
        this.state4 = ~seed1;
        this.count = (seed1 << 10) ^ (seed2 >>> 4);
        if ((seed1 | seed2 | (~seed1)) == 0) {
            TaggedFunctions.throwIllegalArgument("Initial state must have at least one non-zero element.");
        } else {
            for (int i = 0; i < 64; i++) {
                step();
            }
        }
    }

    @Override
    public final int nextBits(int bits) {
        // Keeps the top bits: bits 8 gives step()>>>24. The mask (-bits)>>31 is all ones for bits
        // 1 to 32 and 0 for bits 0, where a Java shift by 32 would otherwise return the whole
        // word.
        int result = step() >>> (32 - bits);
        return result & ((-bits) >> 31);
    }

    /**
     * Shifts the state words down one place and mixes the oldest and newest into a new newest
     * word. It returns that word plus a counter that grows by 362437 per call, wrapping on
     * overflow.
     */
    public final int step() {
        int v = state0;
        int t = v ^ (v >>> 2);
        state0 = state1;
        state1 = state2;
        v = state3;
        state2 = v;
        int w = state4;
        state3 = w;
        v = t ^ (t << 1) ^ w ^ (w << 4);
        state4 = v;
        count += 362437;
        return v + count;
    }
}
