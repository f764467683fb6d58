/*
 * Draws random values from the calling thread's ThreadLocalRandom unless random() is overridden.
 */
package unnamed;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public abstract class RandomSource2 extends RandomSource {
   @Override
   public final int nextBits(int bitCount) {
      // Takes the top bitCount bits of a random int. The mask -bitCount >> 31 is all ones for a
      // positive bitCount and zero for 0, so nextBits(0) returns 0.
      return -bitCount >> 31 & random().nextInt() >>> 32 - bitCount;
   }

   @Override
   public final double nextDouble() {
      return random().nextDouble();
   }

   @Override
   public final float nextFloat() {
      return random().nextFloat();
   }

   public Random random() {
      return ThreadLocalRandom.current();
   }

   public RandomSource2() {
      super(0);
   }
}
