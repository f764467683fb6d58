package unnamed;

import java.util.Random;

/**
 * Holds one Random per thread, created on the thread's first use.
 */
public final class RandomThreadLocal extends ThreadLocal {

    @Override
    protected final Object initialValue() {
        return new Random();
    }
}
