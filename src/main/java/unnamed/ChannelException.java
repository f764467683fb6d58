package unnamed;

/**
 * A read from a UDP socket data source failed; reason is the playback error code.
 */
public final class ChannelException extends DataSourceException {
    public ChannelException(Exception cause, int reason) {
        super(cause, reason);
    }
}
