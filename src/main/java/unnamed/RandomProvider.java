/*
 * Returns the Random held by a thread-local holder, throwing NullPointerException if the holder
 * yields null.
 */
package unnamed;

import java.util.Random;

public final class RandomProvider extends RandomSource2 {

    public final RandomThreadLocal randomHolder = new RandomThreadLocal();

    @Override
    public final Random random() {
        Random random = (Random) this.randomHolder.get();
        random.getClass();
        return random;
    }
}
