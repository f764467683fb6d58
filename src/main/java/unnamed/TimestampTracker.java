package unnamed;

/**
 * Lets one dock/frost blur job run at a time (HomeActivity.lock). A job takes a token, hands it
 * back when done, and applies its result only while the token is still current; bumping the
 * generation makes every token handed out so far stale.
 */
public final class TimestampTracker {
    public long generation;
    /** The token of the job running now, or null. */
    public Long held;

    /** A new token, or null while another job holds one. */
    public final synchronized Long tryAcquire() {
        if (this.held != null) {
            return null;
        }
        this.generation++;
        this.held = Long.valueOf(this.generation);
        return this.held;
    }

    public final synchronized void release(long token) {
        if (this.held != null && this.held.longValue() == token) {
            this.held = null;
        }
    }

    public final synchronized boolean isCurrent(long token) {
        return token == this.generation;
    }
}
