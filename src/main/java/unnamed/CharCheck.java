package unnamed;

import kotlin.text.CharsKt;

public final class CharCheck {
    private CharCheck() {
    }

    public static boolean isWhitespace(char c) {
        return CharsKt.isWhitespace(c);
    }
}
