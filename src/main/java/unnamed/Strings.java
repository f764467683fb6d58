/*
 * Static string helpers: case-insensitive equality that tolerates a null first argument, UTF-8
 * decoding, literal replacement of every occurrence, and prefix tests with optional case folding.
 */
package unnamed;

public abstract class Strings extends NumberUtils {
    public static boolean equalsIgnoreCaseSafe(String a, String b) {
        if (a == null) {
            return false;
        }
        return a.equalsIgnoreCase(b);
    }

    public static String newString(byte[] bytes) {
        bytes.getClass();
        return new String(bytes, Charsets.UTF_8);
    }

    /**
     * Returns original itself when search never occurs.
     */
    public static String replaceAll(String original, String search, String replacement) {
        int index = StringUtils2.indexOf(original, search, 0, false);
        if (index < 0) {
            return original;
        }
        int length = search.length();
        // A step of at least 1 keeps an empty search string from matching the same index forever.
        int step = Math.max(length, 1);
        // The capacity allows for one replacement; an int overflow makes it negative and is
        // reported as OutOfMemoryError.
        int capacity = replacement.length() + (original.length() - length);
        if (capacity < 0) {
            throw new OutOfMemoryError();
        }
        StringBuilder sb = new StringBuilder(capacity);
        int i = 0;
        // Trace for replaceAll("aXbX", "X", "-"): index 1 appends "a-" and i becomes 2, the next
        // search from 2 finds 3 and appends "b-", the search from 4 gives -1, and the empty tail
        // leaves "a-b-".
        do {
            sb.append((CharSequence) original, i, index).append(replacement);
            i = index + length;
        } while (index < original.length() && (index = StringUtils2.indexOf(original, search, index + step, false)) > 0);
        sb.append((CharSequence) original, i, original.length());
        return sb.toString();
    }

    public static boolean startsWith(String a, String b) {
        return startsWithOptionalCase(a, b, false);
    }

    /**
     * With ignoreCase, only the first subString.length() characters are compared by regionMatches,
     * which yields false when toSearch is shorter.
     */
    public static boolean startsWithOptionalCase(String toSearch, String subString, boolean ignoreCase) {
        toSearch.getClass();
        subString.getClass();
        if (!ignoreCase) {
            return toSearch.startsWith(subString);
        }
        int length = subString.length();
        if (!ignoreCase) {
            return toSearch.regionMatches(0, subString, 0, length);
        }
        return toSearch.regionMatches(ignoreCase, 0, subString, 0, length);
    }
}
