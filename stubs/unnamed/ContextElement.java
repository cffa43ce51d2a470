// Stand-in for a coroutine context element (package unnamed), returned by CoroutineContext.get for DelayKt.
package unnamed;

public interface ContextElement extends kotlin.coroutines.CoroutineContext.Element {
}
