/*
 * Runs each submitted runnable through TordenexV2AuthBridge.runOnUiThread when the kind is 2. Any
 * other kind throws IllegalStateException at the first execute, not at construction.
 */
package unnamed;

import com.tordenex.tordenex_app.TordenexV2AuthBridge;

import java.util.concurrent.Executor;

/** The app's executors, chosen by kind. */
public final class ExecutorAdapter implements Executor {
    private final Object target;
    private final int kind;

    public ExecutorAdapter(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void execute(Runnable runnable) {
        if (kind != 2) throw new IllegalStateException("Unknown executor kind " + kind);
        TordenexV2AuthBridge.runOnUiThread((TordenexV2AuthBridge) target, runnable);
    }
}
