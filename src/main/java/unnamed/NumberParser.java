package unnamed;

import java.util.regex.Pattern;

/**
 * Tells whether a string is a number Double.parseDouble accepts, so stored coordinates can be
 * parsed without relying on the exception.
 */
public final class NumberParser {
    public static final Pattern NUMBER = Pattern.compile(
            "[\\x00-\\x20]*[+-]?(NaN|Infinity|((\\d+\\.?\\d*|\\.\\d+)([eE][+-]?\\d+)?)[fFdD]?)[\\x00-\\x20]*");

    public static boolean isNumeric(String text) {
        return text != null && NUMBER.matcher(text).matches();
    }
}
