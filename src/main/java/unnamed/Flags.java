package unnamed;

/**
 * Feature defaults of this build; a stored preference overrides each of them.
 */
public final class Flags {
    public static final Flags DEFAULT = new Flags(true);

    /** The home weather card shows until the user turns it off. */
    public final boolean weatherEnabled;

    public Flags(boolean weatherEnabled) {
        this.weatherEnabled = weatherEnabled;
    }
}
