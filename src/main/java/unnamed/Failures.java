package unnamed;

/**
 * report() throws IllegalStateException with the message; it never returns.
 */
public final class Failures {
    public static void report(String message) {
        Errors.illegalState(message);
    }
}
