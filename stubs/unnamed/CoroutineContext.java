// Stand-in for a coroutine context lookup (package unnamed), read by DelayKt.getDelay; wraps kotlin's CoroutineContext.
package unnamed;

public final class CoroutineContext {
    public final kotlin.coroutines.CoroutineContext context;

    public CoroutineContext(kotlin.coroutines.CoroutineContext context) {
        this.context = context;
    }

    public ContextElement get(ContinuationInterceptorKey key) {
        Object element = context.get(key.key);
        return element instanceof ContextElement ? (ContextElement) element : null;
    }
}
