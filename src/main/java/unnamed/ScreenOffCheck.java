package unnamed;

/**
 * The verdict of the keeper's last-moment power-key check: whether to shut down, and why.
 */
public final class ScreenOffCheck {
    public final String reason;
    public final boolean shutdown;

    public ScreenOffCheck(String reason, boolean shutdown) {
        this.reason = reason;
        this.shutdown = shutdown;
    }
}
