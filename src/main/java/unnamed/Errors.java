package unnamed;

/**
 * Throwing helpers: illegalState and fail throw IllegalStateException, illegalArgument throws
 * IllegalArgumentException. They never return.
 */
public final class Errors {
    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }

    public static void illegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void fail(String message) {
        illegalState(message);
    }

    public static void throwIllegalState(String message) {
        illegalState(message);
    }

    public static void throwIllegalArgument(String message) {
        illegalArgument(message);
    }
}
