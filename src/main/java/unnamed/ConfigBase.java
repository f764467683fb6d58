package unnamed;

/**
 * Base of the configuration holders; it declares no members.
 */
public abstract class ConfigBase {
}
