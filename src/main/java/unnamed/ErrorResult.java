package unnamed;

/**
 * A failed outcome; the name most of the code uses for Failure.
 */
public final class ErrorResult extends Failure {
    public ErrorResult(Throwable exception) {
        super(exception);
    }
}
