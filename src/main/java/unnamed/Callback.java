package unnamed;

/**
 * A one-argument action or mapping; invoke gives its result (Unit when it has none).
 */
public interface Callback {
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
