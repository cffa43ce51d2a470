// Stand-in for Play services' task result helper (package unnamed), called by PhoneCallbackStub.
package unnamed;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

public final class CallbackNotifier {
    private CallbackNotifier() {
    }

    public static void deliverIntResult(Status status, int value, ResultCallback callback) {
        deliver(status, value, callback);
    }

    public static void deliverBooleanResult(Status status, boolean value, ResultCallback callback) {
        deliver(status, value, callback);
    }

    /** A missing Status reports no failure: the value is delivered. */
    private static void deliver(Status status, Object value, ResultCallback callback) {
        callback.invoke(status == null || status.isSuccess() ? value : new ApiException(status.statusCode, status.statusMessage, null));
    }
}
