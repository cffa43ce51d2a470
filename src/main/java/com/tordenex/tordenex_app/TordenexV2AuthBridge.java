/*
 * Runs Google sign-in through the Android Credential Manager for Flutter calls on the
 * "com.tordenex.app/v2-native-auth" channel. Companion.register creates a bridge for the activity
 * and routes "googleSignIn" calls to signIn. signIn validates the client id, nonce and challenge
 * id and then starts an asynchronous credential request. The callback answers Flutter with an id
 * token map, null on cancellation, or an error code. The pending flag allows only one sign-in per
 * bridge at a time, and every exit from the request clears it.
 */
package com.tordenex.tordenex_app;

import android.app.Activity;
import android.os.CancellationSignal;

import androidx.credentials.Credential;
import androidx.credentials.CredentialManager;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.CustomCredential;
import androidx.credentials.GetCredentialRequest;
import androidx.credentials.GetCredentialResponse;
import androidx.credentials.exceptions.GetCredentialCancellationException;
import androidx.credentials.exceptions.GetCredentialException;

import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption;
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.CharsKt;

import unnamed.ExecutorAdapter;
import unnamed.ListenerAdapter;

public final class TordenexV2AuthBridge {
    /**
     * Used both for the Credential Manager request and for the finishing and destroyed checks.
     */
    private final Activity activity;
    /**
     * Set before the request starts and cleared in each callback and on a failed start, so another
     * call in between gets "in_progress".
     */
    private boolean pending = false;
    public static final Companion Companion = new Companion(null);
    
    private TordenexV2AuthBridge(Activity activity) {
        super();
        this.activity = activity;
    }
    
    public TordenexV2AuthBridge(Activity activity, DefaultConstructorMarker marker) {
        this(activity);
    }
    
    public static void runOnUiThread(TordenexV2AuthBridge bridge, Runnable runnable) {
        runOnActivityUiThread(bridge, runnable);
    }
    
    private final void signIn(Object arguments, MethodChannel.Result onResult) {
        if (pending) {
            onResult.error("in_progress", "Sign-in is already in progress.", null);
            return;
        }
        // Arguments that are not a map, or values that are not strings, are treated as missing and
        // end in the "configuration" error.
        Map map = arguments instanceof Map ? (Map) arguments : null;
        // "serverClientId" takes precedence; "clientId" is read only when the former is missing or
        // not a string.
        Object serverClientIdValue = map != null ? map.get("serverClientId") : null;
        String clientId = serverClientIdValue instanceof String ? (String) serverClientIdValue : null;
        if (clientId == null) {
            Object clientIdValue = map != null ? map.get("clientId") : null;
            clientId = clientIdValue instanceof String ? (String) clientIdValue : null;
        }
        Object nonceValue = map != null ? map.get("providerNonce") : null;
        String nonce = nonceValue instanceof String ? (String) nonceValue : null;
        Object challengeIdValue = map != null ? map.get("challengeId") : null;
        String challengeId = challengeIdValue instanceof String ? (String) challengeIdValue : null;
        // The client id must be non-empty, at most 512 characters and free of whitespace
        boolean clientIdValid = clientId != null && clientId.length() != 0 && clientId.length() <= 512;
        if (clientIdValid) {
            for (int i = 0; i < clientId.length(); i++) {
                if (CharsKt.isWhitespace(clientId.charAt(i))) {
                    clientIdValid = false;
                    break;
                }
            }
        }
        // The nonce must be exactly 64 lowercase hex characters, so an uppercase or 63-character
        // nonce fails validation.
        if (clientIdValid && nonce != null && Pattern.compile("^[0-9a-f]{64}$").matcher(nonce).matches() && challengeId != null) {
            boolean challengeIdValid;
            try {
                // The challenge id only has to parse as a UUID; any exception from parsing marks
                // it invalid.
                UUID.fromString(challengeId);
                challengeIdValid = true;
            } catch (Throwable e) {
                challengeIdValid = false;
            }
            // A sign-in is not started for an activity that is finishing or destroyed; that case
            // also ends in the "configuration" error.
            if (challengeIdValid && !activity.isFinishing() && !activity.isDestroyed()) {
                pending = true;
                try {
                    GetSignInWithGoogleOption option = new GetSignInWithGoogleOption.Builder(clientId)
                            .setNonce(nonce).build();
                    GetCredentialRequest request = new GetCredentialRequest.Builder()
                            .addCredentialOption(option).build();
                    ExecutorAdapter executor = new ExecutorAdapter(this, 2);
                    CredentialManager.Companion.create(activity)
                            .getCredentialAsync(activity, request, new CancellationSignal(), executor,
                            new CredentialManagerCallback<GetCredentialResponse, GetCredentialException>() {
                        @Override
                        public void onError(GetCredentialException error) {
                            // Cleared first so Flutter can retry as soon as it gets the answer.
                            TordenexV2AuthBridge.this.pending = false;
                            // A cancelled sign-in is reported as a null result, not as an error
                            if (error instanceof GetCredentialCancellationException) {
                                onResult.success(null);
                                return;
                            }
                            onResult.error("failed", "Google sign-in could not be completed.", null);
                        }

                        @Override
                        public void onResult(GetCredentialResponse response) {
                            TordenexV2AuthBridge.this.pending = false;
                            try {
                                Credential credential = response.getCredential();
                                // Only a custom credential of the Google ID token type is
                                // converted; any other credential yields "failed".
                                if (credential instanceof CustomCredential
                                        && Intrinsics.areEqual(credential.getType(),
                                        "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL")) {
                                    GoogleIdTokenCredential googleCredential = GoogleIdTokenCredential.Companion.createFrom(credential.getData());
                                    // An empty id token is reported as "missing_token" and not
                                    // passed on.
                                    if (googleCredential.getIdToken().length() == 0) {
                                        onResult.error("missing_token",
                                                "Google did not return an identity token.", null);
                                        return;
                                    }
                                    Pair[] pairs = new Pair[2];
                                    pairs[0] = new Pair("idToken", googleCredential.getIdToken());
                                    // The challenge id from the request is returned with the token
                                    // so Flutter can pair the two.
                                    pairs[1] = new Pair("challengeId", challengeId);
                                    Map tokenResult = MapsKt.mutableMapOf(pairs);
                                    String displayName = googleCredential.getDisplayName();
                                    // displayName is added only when it is non-empty; the map
                                    // otherwise holds just idToken and challengeId.
                                    if (displayName != null && displayName.length() > 0) {
                                        tokenResult.put("displayName", displayName);
                                    }
                                    onResult.success(tokenResult);
                                    return;
                                }
                                onResult.error("failed", "Google returned an unexpected credential.", null);
                            } catch (Exception e) {
                                onResult.error("failed", "Google sign-in could not be completed.", null);
                            }
                        }
                    });
                } catch (Exception e) {
                    // A request that fails to start releases the pending flag, so the next call is
                    // not blocked.
                    pending = false;
                    onResult.error("failed", "Google sign-in could not be started.", null);
                }
                return;
            }
        }
        // Reached for any failed check: invalid client id, nonce or challenge id, or an unusable
        // activity.
        onResult.error("configuration", "V2 sign-in configuration is unavailable.", null);
    }
    
    private static final void runOnActivityUiThread(TordenexV2AuthBridge bridge, Runnable runnable) {
        bridge.activity.runOnUiThread(runnable);
    }
    
    public static final class Companion {
        
        private Companion() {
            super();
        }
        
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
        
        public static void handleMethodCall(TordenexV2AuthBridge bridge, MethodCall call, MethodChannel.Result result) {
            onMethodCall(bridge, call, result);
        }
        
        private static final void onMethodCall(TordenexV2AuthBridge bridge, MethodCall call,
                MethodChannel.Result result) {
            // Only "googleSignIn" is handled; any other method gets notImplemented.
            if (Intrinsics.areEqual(call.method, "googleSignIn")) {
                bridge.signIn(call.arguments, result);
                return;
            }
            result.notImplemented();
        }
        
        public final void register(Activity activity, BinaryMessenger messenger) {
            // Each registration creates a new bridge, so its pending flag is separate from any
            // earlier bridge.
            TordenexV2AuthBridge bridge = new TordenexV2AuthBridge(activity, null);
            new MethodChannel(messenger, "com.tordenex.app/v2-native-auth").setMethodCallHandler(new ListenerAdapter(bridge, 7));
        }
    }
}
