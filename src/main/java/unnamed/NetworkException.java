package unnamed;

/**
 * An HTTP data source failed; reason is the playback error code (2004 = bad HTTP status).
 */
public class NetworkException extends DataSourceException {
    public NetworkException(String message, DataSourceException cause, int reason) {
        super(message, cause, reason);
    }
}
