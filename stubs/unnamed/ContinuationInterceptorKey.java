// Stand-in for the continuation interceptor's context key (package unnamed), used by DelayKt.getDelay.
package unnamed;

import kotlin.coroutines.ContinuationInterceptor;

public final class ContinuationInterceptorKey {
    public static final ContinuationInterceptorKey KEY = new ContinuationInterceptorKey(ContinuationInterceptor.Key);

    public final kotlin.coroutines.CoroutineContext.Key key;

    private ContinuationInterceptorKey(kotlin.coroutines.CoroutineContext.Key key) {
        this.key = key;
    }
}
