package unnamed;

public final class WrappedException3 extends DataSourceException {
    /**
     * Passes the exception and reason code straight to DataSourceException and adds nothing.
     */
    public WrappedException3(Exception exception, int reason) {
        super(exception, reason);
    }
}
