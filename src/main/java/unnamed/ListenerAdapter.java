/*
 * Routes Flutter method calls and task success values to static handlers by an integer kind. Kind
 * 5 sends calls to TordenexPushBridge with an Activity target, kind 7 sends them to
 * TordenexV2AuthBridge, and kind 6 hands a success value to a ResultCallback target. Using a kind
 * through the wrong interface throws IllegalStateException.
 */
package unnamed;

import android.app.Activity;

import com.google.android.gms.tasks.OnSuccessListener;
import com.tordenex.tordenex_app.TordenexPushBridge;
import com.tordenex.tordenex_app.TordenexV2AuthBridge;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/** The app's channel handlers and task listeners, chosen by kind. */
public final class ListenerAdapter implements MethodChannel.MethodCallHandler, OnSuccessListener {
    /**
     * The type this must have depends on kind. A mismatched target fails with ClassCastException
     * at the cast in the matching branch.
     */
    private final Object target;
    private final int kind;

    public ListenerAdapter(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if (kind == 5) {
            TordenexPushBridge.handleMethodCall((Activity) target, call, result);
        } else if (kind == 7) {
            TordenexV2AuthBridge.Companion.handleMethodCall((TordenexV2AuthBridge) target, call, result);
        } else {
            throw new IllegalStateException("Kind " + kind + " is not a method call handler");
        }
    }

    @Override
    public void onSuccess(Object value) {
        if (kind != 6) throw new IllegalStateException("Kind " + kind + " is not a success listener");
        TordenexPushBridge.invokeCallback((ResultCallback) target, value);
    }
}
