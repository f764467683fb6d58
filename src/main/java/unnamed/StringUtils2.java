package unnamed;

import java.util.List;

import kotlin.text.StringsKt;

/**
 * Text helpers with the behaviour of kotlin.text: trim, blank checks, prefix and delimiter
 * handling, searching and splitting. A trailing int named mask is the defaults mask of the
 * original call; every caller leaves ignoreCase false and limit 0.
 */
public final class StringUtils2 {
    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    public static boolean containsIgnoreCase(CharSequence text, CharSequence other, boolean ignoreCase) {
        return contains(text, other, ignoreCase);
    }

    public static boolean containsText(CharSequence text, CharSequence other, boolean ignoreCase) {
        return contains(text, other, ignoreCase);
    }

    public static boolean containsChar(CharSequence text, char c) {
        return StringsKt.contains(text, c, false);
    }

    public static int indexOf(CharSequence text, String other, int startIndex, boolean ignoreCase) {
        return StringsKt.indexOf(text, other, startIndex, ignoreCase);
    }

    public static int indexOf(CharSequence text, String other, int startIndex, boolean ignoreCase, int mask) {
        return indexOf(text, other, startIndex, ignoreCase);
    }

    public static int indexOfChar(CharSequence text, char c, int startIndex, int mask) {
        return StringsKt.indexOf(text, c, startIndex, false);
    }

    public static int lastIndexOf(CharSequence text, char c) {
        return StringsKt.lastIndexOf(text, c, text.length() - 1, false);
    }

    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    public static boolean isEmpty(CharSequence text) {
        return text.length() == 0;
    }

    /** Text without leading and trailing whitespace. */
    public static CharSequence trim(CharSequence text) {
        return StringsKt.trim(text);
    }

    public static CharSequence trimmed(CharSequence text) {
        return trim(text);
    }

    public static CharSequence normalize(CharSequence text) {
        return trim(text);
    }

    public static boolean startsWithChar(CharSequence text, char c) {
        return StringsKt.startsWith(text, c, false);
    }

    public static boolean regionMatches(CharSequence text, int offset, CharSequence other, int otherOffset, int length, boolean ignoreCase) {
        return StringsKt.regionMatches(text, offset, other, otherOffset, length, ignoreCase);
    }

    public static String removePrefix(String text, CharSequence prefix) {
        return StringsKt.removePrefix(text, prefix);
    }

    public static String stripPrefix(String text, CharSequence prefix) {
        return removePrefix(text, prefix);
    }

    /** The part after the first delimiter, or missing when there is none. */
    public static String substringAfter(String text, String delimiter, String missing) {
        return StringsKt.substringAfter(text, delimiter, missing);
    }

    /** The part before the first c, or the whole text when there is none. */
    public static String substringBefore(String text, char c) {
        return StringsKt.substringBefore(text, c, text);
    }

    public static String takeBefore(String text, char c) {
        return substringBefore(text, c);
    }

    /** The part before the last c, or the whole text when there is none. */
    public static String substringBeforeLast(String text, char c) {
        return StringsKt.substringBeforeLast(text, c, text);
    }

    /** The first n characters, or the whole text when it is shorter. */
    public static String truncate(int n, String text) {
        return StringsKt.take(text, n);
    }

    public static String firstChars(int n, String text) {
        return truncate(n, text);
    }

    public static List split(CharSequence text, String[] delimiters) {
        return StringsKt.split(text, delimiters, false, 0);
    }

    public static List split(CharSequence text, char[] delimiters, boolean ignoreCase, int limit) {
        return StringsKt.split(text, delimiters, ignoreCase, limit);
    }

    public static List split(CharSequence text, char[] delimiters, int mask) {
        return split(text, delimiters, false, 0);
    }

    public static List splitByChars(CharSequence text, char[] delimiters, int mask) {
        return split(text, delimiters, false, 0);
    }

    public static List splitLines(CharSequence text) {
        return StringsKt.lines(text);
    }
}
