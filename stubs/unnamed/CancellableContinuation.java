// Stand-in for kotlinx-coroutines' cancellable continuation (package unnamed), used by DelayKt; hands on to CancellableContinuationImpl.
package unnamed;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CancellableContinuationImpl;

public final class CancellableContinuation {
    public final CancellableContinuationImpl impl;
    public final CoroutineContext context;

    public CancellableContinuation(int resumeMode, Continuation delegate) {
        this.impl = new CancellableContinuationImpl(delegate, resumeMode);
        this.context = new CoroutineContext(impl.getContext());
    }

    public void initCancellability() {
        impl.initCancellability();
    }

    public Object getResult() {
        return impl.getResult();
    }
}
