package unnamed;

/**
 * How often a failed load is tried again before the error reaches the player's listeners.
 */
public final class RetryPolicy {
    public final int retries;

    public RetryPolicy(int retries) {
        this.retries = retries;
    }
}
