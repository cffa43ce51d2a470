package unnamed;

import java.util.regex.Matcher;

/** One match of a pattern; groupValues is built by the callers when first needed. */
public final class PatternMatch {
    public final Matcher matcher;
    public final CharSequence input;
    public MatchGroups groupValues;

    public PatternMatch(Matcher matcher, CharSequence input) {
        this.matcher = matcher;
        this.input = input;
    }
}
