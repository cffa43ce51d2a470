// Stand-in for the Kotlin intrinsic that intercepts a continuation (package unnamed), called by DelayKt.
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class ContinuationIntercepts {
    private ContinuationIntercepts() {
    }

    public static Continuation intercepted(Continuation continuation) {
        return IntrinsicsKt.intercepted(continuation);
    }
}
