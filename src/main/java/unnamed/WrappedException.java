package unnamed;

/**
 * A read from a content provider data source failed; reason is the playback error code.
 */
public final class WrappedException extends DataSourceException {
    public WrappedException(Exception cause, int reason) {
        super(cause, reason);
    }
}
