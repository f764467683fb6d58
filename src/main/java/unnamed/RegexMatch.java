package unnamed;

import java.util.regex.Matcher;

/**
 * One match of a pattern in an input, found by the matcher it holds.
 */
public final class RegexMatch {
    public final Matcher matcher;
    public final CharSequence input;

    public RegexMatch(Matcher matcher, CharSequence input) {
        this.matcher = matcher;
        this.input = input;
    }

    public MatchGroups groupValues() {
        return new MatchGroups(this.matcher.toMatchResult());
    }

    /** The next match after this one in the same input, or null. */
    public RegexMatch next() {
        int end = this.matcher.end();
        int nextIndex = end + (end == this.matcher.start() ? 1 : 0);
        if (nextIndex > this.input.length()) {
            return null;
        }
        Matcher next = this.matcher.pattern().matcher(this.input);
        return next.find(nextIndex) ? new RegexMatch(next, this.input) : null;
    }
}
