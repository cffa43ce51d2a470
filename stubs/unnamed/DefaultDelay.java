// Stand-in for kotlinx-coroutines' default delay (package unnamed), used by DelayKt; hands on to kotlinx's DefaultExecutor.
package unnamed;

import kotlinx.coroutines.DefaultExecutor;

public final class DefaultDelay implements Delay {
    public static final DefaultDelay INSTANCE = new DefaultDelay();

    private DefaultDelay() {
    }

    @Override
    public void scheduleResumeAfterDelay(long timeMillis, CancellableContinuation continuation) {
        DefaultExecutor.INSTANCE.scheduleResumeAfterDelay(timeMillis, continuation.impl);
    }
}
