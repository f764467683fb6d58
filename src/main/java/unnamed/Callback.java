package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * A one-argument action or mapping; invoke gives its result (Unit when it has none). It is a
 * kotlin Function1, so Kotlin code (LocalAdb) takes it as a callback.
 */
public interface Callback extends Function1 {
    @Override
    Object invoke(Object value);

    /** Animation progress in [0, 1] passed as a Float. */
    default void onValue(float value) {
        invoke(Float.valueOf(value));
    }

    /** A chosen index passed as an Integer. */
    default void invokeWithIndex(int index) {
        invoke(Integer.valueOf(index));
    }
}
