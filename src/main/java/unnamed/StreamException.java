package unnamed;

/**
 * A read from a raw resource data source failed; reason is the playback error code.
 */
public final class StreamException extends DataSourceException {
    public StreamException(Exception cause, int reason) {
        super(cause, reason);
    }
}
