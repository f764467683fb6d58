package unnamed;

/**
 * Thrown where a switch meets a state it has no branch for, or a wait runs out.
 */
public final class UnhandledStateException extends RuntimeException {

    public UnhandledStateException() {
        super();
    }

    public UnhandledStateException(String message) {
        super(message);
    }
}
