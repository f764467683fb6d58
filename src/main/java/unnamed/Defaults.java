package unnamed;

/**
 * Shared default values.
 */
public final class Defaults {
    /** The default video frame processing settings. */
    public static final ConfigValue DEFAULT_VALUE = new ConfigValue();

    private Defaults() {
    }
}
