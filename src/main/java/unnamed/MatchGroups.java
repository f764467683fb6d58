package unnamed;

import java.util.AbstractList;
import java.util.regex.MatchResult;

/**
 * The texts of a match's groups: index 0 is the whole match, then each capture group, with "" for
 * a group that took no part in the match.
 */
public final class MatchGroups extends AbstractList {
    public final MatchResult result;

    public MatchGroups(MatchResult result) {
        this.result = result;
    }

    @Override
    public Object get(int index) {
        String group = this.result.group(index);
        return group != null ? group : "";
    }

    @Override
    public int size() {
        return this.result.groupCount() + 1;
    }
}
