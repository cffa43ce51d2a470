package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class KindCheck {
    private KindCheck() {
    }

    public static boolean areEqual(Object a, Object b) {
        return Intrinsics.areEqual(a, b);
    }

    public static boolean isKind(Object a, Object b) {
        return Intrinsics.areEqual(a, b);
    }
}
