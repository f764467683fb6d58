/*
 * Final subclass of StringUtils that adds no members of its own.
 */
package unnamed;

public final class DefaultUtils extends StringUtils {
}
