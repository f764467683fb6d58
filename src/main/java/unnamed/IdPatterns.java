/*
 * Shared matchers for "BV" followed by exactly ten letters or digits, and for a run of one to
 * twelve digits.
 */
package unnamed;

public abstract class IdPatterns {
    public static final PatternMatcher bvIdPattern = new PatternMatcher("BV[0-9A-Za-z]{10}");
    public static final PatternMatcher numericIdPattern = new PatternMatcher("[0-9]{1,12}");
}
