/*
 * Suspends a coroutine for a given number of milliseconds, using the Delay that the context's
 * continuation interceptor implements, or the default delay when the interceptor does not.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.DefaultExecutorKt;
import kotlinx.coroutines.Delay;

public abstract class DelayKt {

    public static final Object delay(long timeMillis, ContinuationImpl continuation) {

        // Zero or negative durations return at once without suspending.
        if (timeMillis <= 0L) {
            return Unit.INSTANCE;
        }
        CancellableContinuationImpl cancellableContinuation = new CancellableContinuationImpl(IntrinsicsKt.intercepted(continuation), 1);
        cancellableContinuation.initCancellability();
        // Long.MAX_VALUE schedules no resume, so the coroutine stays suspended until it is
        // cancelled.
        if (timeMillis < Long.MAX_VALUE) {
            Delay delay = getDelay(cancellableContinuation.getContext());
            delay.scheduleResumeAfterDelay(timeMillis, cancellableContinuation);
        }

        Object obj = cancellableContinuation.getResult();
        // COROUTINE_SUSPENDED tells the caller the coroutine is parked; otherwise it has already
        // finished and Unit is returned.
        if (obj == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return obj;
        }

        return Unit.INSTANCE;
    }

    public static final Delay getDelay(CoroutineContext context) {
        ContinuationInterceptor.Key key = ContinuationInterceptor.Key;
        CoroutineContext.Element element = context.get(key);
        Delay delay = element instanceof Delay ? (Delay) element : null;
        return delay == null ? DefaultExecutorKt.getDefaultDelay() : delay;
    }
}
