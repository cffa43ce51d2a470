// Stand-in for the credentials Play-services SignalCredentialStateController: hands a signal's response to
// the caller's callback.
package androidx.credentials.playservices.controllers.identitycredentials.signalcredentialstate;

import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.SignalCredentialStateResponse;

import kotlin.Unit;

public class SignalCredentialStateController {
    public static Unit reportResult(CredentialManagerCallback callback, SignalCredentialStateResponse response) {
        callback.onResult(response);
        return Unit.INSTANCE;
    }
}
