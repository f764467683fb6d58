package unnamed;

/**
 * The default settings of video frame processing.
 */
public final class ConfigValue {
}
