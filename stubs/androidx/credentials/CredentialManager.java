// Stand-in for androidx.credentials' CredentialManager with the Google account service behind it. The
// device has no Google account until a caller puts one on it (setDeviceAccount); the user may be made to
// cancel (setUserCancels). Answers come later on the main thread, through the caller's executor.
package androidx.credentials;

import android.content.Context;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import androidx.credentials.exceptions.GetCredentialCancellationException;
import androidx.credentials.exceptions.GetCredentialException;

import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption;
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers getCredentialAsync from two static fields rather than from any credential provider: the
 * user-cancels flag wins, then a set account answers the first GetSignInWithGoogleOption with an
 * unsigned token, and anything else gets a plain GetCredentialException. The cancellation signal
 * is never read, unlike the library, which lets that signal stop the call.
 */
public class CredentialManager {
    public static final Companion Companion = new Companion();
    private static String deviceAccount;
    private static boolean userCancels;

    /** The Google account on the device, by its display name; null: none. */
    public static void setDeviceAccount(String displayName) {
        deviceAccount = displayName;
    }

    public static void setUserCancels(boolean cancels) {
        userCancels = cancels;
    }

    public void getCredentialAsync(Context context, GetCredentialRequest request,
            CancellationSignal cancellationSignal, Executor executor,
            CredentialManagerCallback<GetCredentialResponse, GetCredentialException> callback) {
        String account = deviceAccount;
        boolean cancels = userCancels;
        new Handler(Looper.getMainLooper()).post(() -> executor.execute(() -> {
            if (cancels) {
                callback.onError(new GetCredentialCancellationException("The user canceled the sign-in."));
                return;
            }
            if (account != null) {
                for (CredentialOption option : request.credentialOptions) {
                    if (option instanceof GetSignInWithGoogleOption) {
                        callback.onResult(new GetCredentialResponse(
                                googleCredential(account, (GetSignInWithGoogleOption) option)));
                        return;
                    }
                }
            }
            callback.onError(new GetCredentialException("No Google account can answer this request."));
        }));
    }

    private static Credential googleCredential(String account, GetSignInWithGoogleOption option) {
        // An unsigned token: base64url JSON header and claims, with an empty signature.
        JSONObject claims = new JSONObject();
        try {
            claims.put("sub", account).put("aud", option.serverClientId).put("nonce", option.nonce);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        Bundle data = new Bundle();
        data.putString(GoogleIdTokenCredential.BUNDLE_KEY_ID_TOKEN,
                base64Url("{\"alg\":\"none\"}") + "." + base64Url(claims.toString()) + ".");
        data.putString(GoogleIdTokenCredential.BUNDLE_KEY_DISPLAY_NAME, account);
        return new CustomCredential(GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL, data);
    }

    private static String base64Url(String json) {
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    public static final class Companion {
        private Companion() {}

        public CredentialManager create(Context context) {
            return new CredentialManager();
        }
    }
}
