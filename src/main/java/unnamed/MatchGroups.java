package unnamed;

import java.util.AbstractList;

/** The group values of a match: index 0 is the whole match, "" for a group that took no part. */
public final class MatchGroups extends AbstractList {
    private final PatternMatch match;

    public MatchGroups(PatternMatch match) {
        this.match = match;
    }

    @Override
    public Object get(int index) {
        String group = match.matcher.group(index);
        return group != null ? group : "";
    }

    @Override
    public int size() {
        return match.matcher.groupCount() + 1;
    }
}
