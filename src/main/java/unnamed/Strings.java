package unnamed;

import kotlin.text.StringsKt;

public final class Strings {
    private Strings() {
    }

    /** Null-safe, case-sensitive equality. */
    public static boolean textEquals(String a, String b) {
        return StringsKt.equals(a, b, false);
    }

    public static CharSequence trim(String text) {
        return StringsKt.trim((CharSequence) text);
    }
}
