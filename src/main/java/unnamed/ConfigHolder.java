/*
 * Final subclass of ConfigBase that adds no members of its own.
 */
package unnamed;

public final class ConfigHolder extends ConfigBase {
}
