/*
 * Acts as a Kotlin one-argument function. For kind 23 it passes the value, cast to String, to
 * TordenexPushBridge.onTokenResult and returns that result. Other kinds throw
 * IllegalArgumentException when invoked.
 */
package unnamed;

import com.tordenex.tordenex_app.TordenexPushBridge;

import kotlin.jvm.functions.Function1;

/** The app's one-argument lambdas, chosen by kind. */
public class ResultCallback implements Function1 {
    public final int kind;

    public ResultCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        if (kind == 23) return TordenexPushBridge.onTokenResult((String) value);
        throw new IllegalArgumentException("Unknown callback kind " + kind);
    }
}
