// Stand-in for the Kotlin COROUTINE_SUSPENDED marker accessor (package unnamed), called by DelayKt.
package unnamed;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class CoroutineSuspendedHolder {
    private CoroutineSuspendedHolder() {
    }

    public static Object getCOROUTINE_SUSPENDED() {
        return IntrinsicsKt.getCOROUTINE_SUSPENDED();
    }
}
