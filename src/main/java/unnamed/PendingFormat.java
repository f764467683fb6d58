package unnamed;

/**
 * A track format change waiting to be reported, with the playback session it belongs to.
 */
public final class PendingFormat {
    public final Format format;
    public final String sessionId;

    public PendingFormat(Format format, String sessionId) {
        this.format = format;
        this.sessionId = sessionId;
    }
}
