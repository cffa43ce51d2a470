// Stand-in for kotlinx-coroutines' Delay (package unnamed), used by DelayKt.
package unnamed;

public interface Delay {
    void scheduleResumeAfterDelay(long timeMillis, CancellableContinuation continuation);
}
