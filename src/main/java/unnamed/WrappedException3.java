package unnamed;

public final class WrappedException3 extends tb {
    /**
     * Passes the exception and reason code straight to tb and adds nothing.
     */
    public WrappedException3(Exception exception, int reason) {
        super(exception, reason);
    }
}
