package unnamed;

import kotlin.Unit;

public abstract class DelayKt {

    public static final Object delay(long timeMillis, ContinuationImpl continuation) {

        // A zero or negative delay completes at once with Unit and never suspends.
        if (timeMillis <= 0L) {
            return Unit.INSTANCE;
        }
        CancellableContinuation cancellableContinuation = new CancellableContinuation(1, ContinuationIntercepts.intercepted(continuation));
        cancellableContinuation.initCancellability();
        // Long.MAX_VALUE schedules no resume, so the continuation stays suspended until it is
        // cancelled.
        if (timeMillis < Long.MAX_VALUE) {
            Delay delay = getDelay(cancellableContinuation.context);
            delay.scheduleResumeAfterDelay(timeMillis, cancellableContinuation);
        }

        Object obj = cancellableContinuation.getResult();
        // The suspended marker tells the caller to suspend; any other result means the wait
        // already ended.
        if (obj == CoroutineSuspendedHolder.getCOROUTINE_SUSPENDED()) {
            return obj;
        }

        return Unit.INSTANCE;
    }

    /**
     * Falls back to DefaultDelay when the context has no interceptor or its interceptor is not a
     * Delay.
     */
    public static final Delay getDelay(CoroutineContext context) {
        ContinuationInterceptorKey key = ContinuationInterceptorKey.KEY;
        ContextElement element = context.get(key);
        Delay delay = element instanceof Delay ? (Delay) element : null;
        return delay == null ? DefaultDelay.INSTANCE : delay;
    }
}
