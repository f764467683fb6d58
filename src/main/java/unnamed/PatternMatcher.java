package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A compiled regular expression.
 */
public final class PatternMatcher {
    public final Pattern pattern;

    public PatternMatcher(String regex) {
        this.pattern = Pattern.compile(regex);
    }

    /**
     * The pattern text of the one caller without arguments is not in the first commit; like
     * Pattern.compile(""), it matches the empty string.
     */
    public PatternMatcher() {
        this("");
    }

    /** All matches in input from its start, found lazily one after the other. */
    public static MatchSequence findAll(PatternMatcher regex, CharSequence input) {
        Matcher matcher = regex.pattern.matcher(input);
        return new MatchSequence(matcher.find(0) ? new RegexMatch(matcher, input) : null, (byte) 0);
    }
}
