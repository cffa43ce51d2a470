package unnamed;

import java.util.regex.Pattern;

/** A compiled regular expression (kotlin.text.Regex as the callers use it). */
public final class PatternHolder {
    public final Pattern nativePattern;
    public final Pattern pattern;

    public PatternHolder(String regex) {
        nativePattern = Pattern.compile(regex);
        pattern = nativePattern;
    }

    /** True when the whole input matches. */
    public boolean matches(CharSequence input) {
        return nativePattern.matcher(input).matches();
    }
}
