package unnamed;

/**
 * Receives the format a sample stream reads; clear forgets it.
 */
public final class FormatHolder {
    public Format format;

    public void clear() {
        format = null;
    }
}
