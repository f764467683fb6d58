package unnamed;

import kotlin.text.StringsKt;

/**
 * Number parsing that gives null instead of throwing for text that is not a decimal number.
 */
public abstract class NumberUtils {
    public static Integer parseIntOrNull(String text) {
        return StringsKt.toIntOrNull(text);
    }

    public static Integer toIntOrNull(String text) {
        return parseIntOrNull(text);
    }

    public static Long parseLongOrNull(String text) {
        return StringsKt.toLongOrNull(text);
    }
}
