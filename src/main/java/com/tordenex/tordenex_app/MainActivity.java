/*
 * Hosts the Flutter UI and bridges Android intents, system settings and sign-in to Dart over
 * method channels. Incoming link and share intents are sorted by acceptIngressIntent into inbox
 * objects. Dart later pulls their contents through "take…" calls, and onNewIntent pings the
 * matching channel so Dart knows to pull. A saved-state generation marker, together with
 * V2SavedStatePolicy, decides whether a restored bundle and the launch intent are trusted. The
 * currentIntentHandled flag is saved so that a recreated activity does not replay a link it
 * already delivered.
 */
package com.tordenex.tordenex_app;

import android.content.ClipData;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.PowerManager;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import kotlin.text.StringsKt;


public final class MainActivity extends FlutterActivity {
    private static final String PINHUSH_APP_LINK_CHANNEL =
            "com.tordenex.app/pinhush-app-link";
    private static final String INVITE_LINK_CHANNEL =
            "com.tordenex.app/v2-invite-link";

    /**
     * Results of acceptIngressIntent; onNewIntent uses them to choose which Dart channel to
     * notify.
     */
    private static final int INGRESS_OTHER = 0;
    private static final int INGRESS_PINHUSH = 1;
    private static final int INGRESS_INVITE = 2;
    private static final String SHARED_TUTORIAL_CHANNEL =
            "com.tordenex.app/shared-tutorial";
    /**
     * Bundle key for a generation marker; savedGeneration reads it back so the policy can accept
     * or reject the whole saved bundle.
     */
    private static final String STATE_GENERATION =
            "tordenex.v2.saved_state_generation";
    private static final String STATE_INTENT_HANDLED =
            "tordenex.v2.intent_handled";
    private static final String STATE_PENDING_TUTORIAL_URL =
            "tordenex.v2.pending_tutorial_url";
    private static final String GOOGLE_AUTH_CHANNEL =
            "com.tordenex.app/google_auth_legacy";
    private static final int GOOGLE_AUTH_REQUEST_CODE = 21575;
    private static final int GOOGLE_SIGN_IN_CANCELED = 12501;
    public static final Companion Companion = new Companion();
    private final boolean isV2Application = true;
    /**
     * False while the current intent's data still has to be offered to the inboxes, true
     * afterwards; it is persisted in onSaveInstanceState and restored in onCreate.
     */
    private boolean currentIntentHandled;
    /**
     * Inbox fields are created with the activity, so data offered in onCreate waits here until
     * Dart asks for it after the engine is configured.
     */
    private final SharedTutorialIntentInbox sharedTutorialInbox =
            new SharedTutorialIntentInbox();
    private final PinhushAppLinkInbox pinhushAppLinkInbox =
            new PinhushAppLinkInbox();
    private final V2InviteLinkInbox inviteLinkInbox =
            new V2InviteLinkInbox();
    /**
     * Null until configureFlutterEngine assigns them; onNewIntent checks for null before invoking,
     * so an intent arriving earlier only fills the inbox.
     */
    private MethodChannel sharedTutorialChannel;
    private MethodChannel pinhushAppLinkChannel;
    private MethodChannel inviteLinkChannel;
    private StoreUpdateBridge storeUpdateBridge;
    private MethodChannel.Result pendingGoogleResult;

    @Override
    public void cleanUpFlutterEngine(FlutterEngine flutterEngine) {
        // Closed before the engine is torn down and cleared so a second cleanup does not close it
        // again.
        if (storeUpdateBridge != null) storeUpdateBridge.close();
        storeUpdateBridge = null;
        super.cleanUpFlutterEngine(flutterEngine);
    }

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        storeUpdateBridge = new StoreUpdateBridge(
                this,
                flutterEngine.getDartExecutor().getBinaryMessenger()
        );
        TordenexV2AuthBridge.Companion.register(
                this,
                flutterEngine.getDartExecutor().getBinaryMessenger()
        );
        TordenexPushBridge.INSTANCE.register(
                this,
                flutterEngine.getDartExecutor().getBinaryMessenger()
        );
        TordenexV2SlideshowBridge.INSTANCE.register(
                this,
                flutterEngine.getDartExecutor().getBinaryMessenger()
        );
        // Answers "saving" with whether the device is in battery saver or is restricting
        // background data on a metered network.
        new MethodChannel(
                flutterEngine.getDartExecutor().getBinaryMessenger(),
                "tordenex/data_saver"
        ).setMethodCallHandler((call, result) -> {
            if ("saving".equals(call.method)) {
                PowerManager power = (PowerManager) getSystemService(POWER_SERVICE);
                ConnectivityManager connectivity =
                        (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                // Both conditions are needed: on unmetered Wi-Fi with Data Saver on,
                // isActiveNetworkMetered is false, so restricted is false.
                boolean restricted = connectivity.isActiveNetworkMetered()
                        && connectivity.getRestrictBackgroundStatus()
                        == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED;
                result.success(power.isPowerSaveMode() || restricted);
            } else {
                result.notImplemented();
            }
        });
        if (!isV2Application) {
            new MethodChannel(
                    flutterEngine.getDartExecutor().getBinaryMessenger(),
                    GOOGLE_AUTH_CHANNEL
            ).setMethodCallHandler(this::handleGoogleAuthCall);
        }
        MethodChannel sharedTutorials = new MethodChannel(
                flutterEngine.getDartExecutor().getBinaryMessenger(),
                SHARED_TUTORIAL_CHANNEL
        );
        sharedTutorials.setMethodCallHandler((call, result) -> {
            if ("takePendingTutorialUrl".equals(call.method)) {
                // Hands Dart the tutorial URL held by the inbox, whether it was offered by an
                // intent or restored from saved state in onCreate.
                result.success(sharedTutorialInbox.takePendingDelivery());
            } else {
                result.notImplemented();
            }
        });
        sharedTutorialChannel = sharedTutorials;
        MethodChannel inviteLinks = new MethodChannel(
                flutterEngine.getDartExecutor().getBinaryMessenger(),
                INVITE_LINK_CHANNEL
        );
        inviteLinks.setMethodCallHandler((call, result) -> {
            if ("takePendingInviteCode".equals(call.method)) {
                // Each method reads a different kind of pending invite data from the same inbox
                // that acceptIngressIntent filled.
                result.success(inviteLinkInbox.takePendingCode());
            } else if ("takePendingPublicPath".equals(call.method)) {
                result.success(inviteLinkInbox.takePendingPublicPath());
            } else if ("takePendingBrowserAuth".equals(call.method)) {
                result.success(inviteLinkInbox.takePendingBrowserAuth());
            } else {
                result.notImplemented();
            }
        });
        inviteLinkChannel = inviteLinks;
        if (!isV2Application) {
            MethodChannel appLinks = new MethodChannel(
                    flutterEngine.getDartExecutor().getBinaryMessenger(),
                    PINHUSH_APP_LINK_CHANNEL
            );
            appLinks.setMethodCallHandler((call, result) -> {
                if ("takePendingPinhushAppLink".equals(call.method)) {
                    result.success(pinhushAppLinkInbox.takePendingDelivery());
                } else {
                    result.notImplemented();
                }
            });
            pinhushAppLinkChannel = appLinks;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (isV2Application && requestCode == GOOGLE_AUTH_REQUEST_CODE) return;
        if (requestCode != GOOGLE_AUTH_REQUEST_CODE) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        // A cancel with no result data is reported as "canceled" without asking the sign-in
        // library to parse the intent.
        if (resultCode == RESULT_CANCELED && data == null) {
            finishPendingGoogleSignIn("canceled", "Google sign-in was canceled.");
            return;
        }
        try {
            GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data)
                    .getResult(ApiException.class);
            String token = account.getIdToken();
            if (token == null || token.isEmpty()) {
                finishPendingGoogleSignIn(
                        "missing_token",
                        "Google did not return an identity token."
                );
                return;
            }
            if (pendingGoogleResult != null) pendingGoogleResult.success(token);
            pendingGoogleResult = null;
        } catch (ApiException error) {
            // The sign-in cancel status maps to "canceled"; every other ApiException status maps
            // to "failed".
            String code = error.getStatusCode() == GOOGLE_SIGN_IN_CANCELED
                    ? "canceled"
                    : "failed";
            finishPendingGoogleSignIn(
                    code,
                    "Google sign-in could not be completed."
            );
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults
    ) {
        // The push bridge returns true when it has consumed the result; otherwise the default
        // permission handling runs.
        if (TordenexPushBridge.INSTANCE.onPermissionResult(requestCode, grantResults)) return;
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // All policy decisions are made before super.onCreate, because the bundle passed to super
        // depends on them.
        String saved = savedGeneration(savedInstanceState);
        // The third argument is true when the activity was relaunched from the recents list.
        V2SavedStatePolicy.Decision savedStatePolicy = V2SavedStatePolicy.INSTANCE.decide(
                savedInstanceState != null,
                saved,
                ((getIntent() != null ? getIntent().getFlags() : 0)
                        & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY)
                        != 0
        );
        if (savedStatePolicy.getRestoreV2State()) {
            // Unreadable saved values fall back to defaults instead of failing the launch.
            String pendingTutorialUrl;
            try {
                // Reading from a saved bundle can throw when its contents cannot be unparcelled,
                // hence the catch.
                pendingTutorialUrl = savedInstanceState != null
                        ? savedInstanceState.getString(STATE_PENDING_TUTORIAL_URL)
                        : null;
            } catch (Throwable unreadable) {
                pendingTutorialUrl = null;
            }
            sharedTutorialInbox.restorePendingDelivery(pendingTutorialUrl);
            boolean intentHandled;
            try {
                // A missing flag defaults to true, so a bundle without it is treated as already
                // handled and its intent is not replayed.
                intentHandled = savedInstanceState == null
                        || savedInstanceState.getBoolean(STATE_INTENT_HANDLED, true);
            } catch (Throwable unreadable) {
                intentHandled = true;
            }
            currentIntentHandled = intentHandled;
        }
        boolean isLegacyBusinessUri = V2SavedStatePolicy.INSTANCE.isLegacyBusinessUri(
                getIntent() != null ? getIntent().getDataString() : null
        );
        // On a launch without trusted state the field is still false, so the launch intent is
        // offered if the policy allows and the URI is not a legacy business one.
        if (!currentIntentHandled && savedStatePolicy.getAcceptInitialIntent()
                && !isLegacyBusinessUri) {
            acceptIngressIntent(getIntent());
        }
        // Marked true before any saving can happen, so a later save records that this intent was
        // consumed.
        currentIntentHandled = true;
        // Replaces the launch intent with a bare launcher intent so neither Flutter nor later
        // getIntent calls see the discarded link data.
        if (savedStatePolicy.getDiscardInitialIntentData() || isLegacyBusinessUri) {
            Intent fresh = new Intent(this, MainActivity.class);
            fresh.setAction(Intent.ACTION_MAIN);
            fresh.addCategory(Intent.CATEGORY_LAUNCHER);
            setIntent(fresh);
        }
        // Passing null makes the Flutter activity start fresh when the saved bundle is not
        // trusted.
        super.onCreate(savedStatePolicy.getRestoreV2State() ? savedInstanceState : null);
        // Only launches without any saved state hand the intent to the push bridge, so a
        // recreation does not process it a second time.
        if (savedInstanceState == null) {
            TordenexPushBridge.INSTANCE.handleIntent(getIntent(), true);
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle state) {
        // State saved by another generation is replaced by an empty bundle.
        if (!V2SavedStatePolicy.INSTANCE.isCurrent(savedGeneration(state))) {
            // An empty bundle lets the normal restore path run with nothing to restore.
            state = new Bundle();
        }
        super.onRestoreInstanceState(state);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written after super so the marker sits in the same bundle that savedGeneration reads on
        // the next onCreate or restore.
        outState.putString(STATE_GENERATION, "rust-works-v2");
        outState.putBoolean(STATE_INTENT_HANDLED, currentIntentHandled);
        String pending = sharedTutorialInbox.peekPendingDelivery();
        // Stored only when a URL is waiting; a missing key reads back as null and restores an
        // empty inbox.
        if (pending != null) outState.putString(STATE_PENDING_TUTORIAL_URL, pending);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Legacy business links are dropped entirely: the intent is not stored, not passed to push
        // handling and not offered to any inbox.
        if (isV2Application && V2SavedStatePolicy.INSTANCE
                .isLegacyBusinessUri(intent.getDataString())) {
            currentIntentHandled = true;
            return;
        }
        super.onNewIntent(intent);
        // Makes later getIntent calls return this intent instead of the launch one.
        setIntent(intent);
        TordenexPushBridge.INSTANCE.handleIntent(intent, false);
        // Cleared before acceptance and set right after it, so the saved flag reflects whether
        // this intent was consumed.
        currentIntentHandled = false;
        int ingress = acceptIngressIntent(intent);
        currentIntentHandled = true;
        // Only the channel matching the accepted ingress is notified; Dart then pulls the data
        // with its "take…" calls.
        if (ingress == INGRESS_INVITE) {
            if (inviteLinkChannel != null) {
                inviteLinkChannel.invokeMethod("inviteLinkAvailable", null);
            }
        } else if (ingress == INGRESS_PINHUSH) {
            if (pinhushAppLinkChannel != null) {
                pinhushAppLinkChannel.invokeMethod("pinhushAppLinkAvailable", null);
            }
        } else if (isTutorialIngressIntent(intent) && sharedTutorialChannel != null) {
            sharedTutorialChannel.invokeMethod("sharedTutorialAvailable", null);
        }
    }

    private int acceptIngressIntent(Intent intent) {
        if (intent == null) return INGRESS_OTHER;
        // The invite inbox gets the first chance at a VIEW link; if it accepts it, the tutorial
        // inbox is never offered that link.
        if (Intent.ACTION_VIEW.equals(intent.getAction())
                && inviteLinkInbox.offer(intent.getDataString())) {
            return INGRESS_INVITE;
        }
        if (!isV2Application && Intent.ACTION_VIEW.equals(intent.getAction())
                && pinhushAppLinkInbox.offer(intent.getDataString())) {
            return INGRESS_PINHUSH;
        }
        // Set when any clip item carries a URI.
        boolean hasClipUri = false;
        ClipData clipData = intent.getClipData();
        if (clipData != null) {
            // Scanning stops at the first item with a URI, because one is enough to set the flag.
            for (int i = 0; i < clipData.getItemCount(); i++) {
                if (clipData.getItemAt(i).getUri() != null) {
                    hasClipUri = true;
                    break;
                }
            }
        }
        // VIEW intents pass their data URI and other actions pass EXTRA_TEXT. The last argument
        // flags attached content: a SEND of an image with EXTRA_STREAM gives null text and true.
        sharedTutorialInbox.offer(
                intent.getAction(),
                intent.getType(),
                Intent.ACTION_VIEW.equals(intent.getAction())
                        ? intent.getDataString()
                        : intent.getCharSequenceExtra(Intent.EXTRA_TEXT),
                intent.hasExtra(Intent.EXTRA_STREAM) || hasClipUri
        );
        return INGRESS_OTHER;
    }

    private boolean isTutorialIngressIntent(Intent intent) {
        // && binds tighter than ||, so this accepts VIEW with any type, or SEND whose type is
        // exactly "text/plain" (case-sensitive; a null type is false).
        return Intent.ACTION_VIEW.equals(intent.getAction())
                || Intent.ACTION_SEND.equals(intent.getAction())
                && StringsKt.equals(intent.getType(), "text/plain", false);
    }

    private String savedGeneration(Bundle state) {
        try {
            // Any failure while reading the bundle yields null, which the policy treats like
            // having no generation marker.
            return state != null ? state.getString(STATE_GENERATION) : null;
        } catch (Throwable unreadable) {
            return null;
        }
    }

    private void finishPendingGoogleSignIn(String code, String message) {
        // Each pending result is answered at most once and then cleared, so later callbacks find
        // nothing to answer.
        if (pendingGoogleResult != null) pendingGoogleResult.error(code, message, null);
        pendingGoogleResult = null;
    }

    private void handleGoogleAuthCall(MethodCall call, MethodChannel.Result result) {
        if (isV2Application) {
            result.notImplemented();
            return;
        }
        if (!"signIn".equals(call.method)) {
            result.notImplemented();
            return;
        }
        // Only one sign-in may be pending, because pendingGoogleResult holds a single result.
        if (pendingGoogleResult != null) {
            result.error("in_progress", "Google sign-in is already in progress.", null);
            return;
        }
        String serverClientId = call.argument("serverClientId");
        // The client ID is trimmed, so a value of only spaces counts as missing.
        String clientId = serverClientId != null
                ? StringsKt.trim((CharSequence) serverClientId).toString()
                : null;
        if (clientId == null || clientId.isEmpty()) {
            result.error("configuration", "Google server client ID is missing.", null);
            return;
        }
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(
                GoogleSignInOptions.DEFAULT_SIGN_IN
        ).requestEmail().requestIdToken(clientId).build();
        GoogleSignInClient client = GoogleSignIn.getClient(this, options);
        pendingGoogleResult = result;
        // The sign-in screen is started only once the sign-out has completed.
        client.signOut().addOnCompleteListener(task -> {
            // The listener runs asynchronously; if the pending result was cleared or the activity
            // is closing by then, the caller gets "unavailable" instead of a sign-in screen.
            if (pendingGoogleResult == null || isFinishing() || isDestroyed()) {
                finishPendingGoogleSignIn(
                        "unavailable",
                        "Google sign-in is no longer available."
                );
                return;
            }
            startActivityForResult(
                    client.getSignInIntent(),
                    GOOGLE_AUTH_REQUEST_CODE
            );
        });
    }

    public static final class Companion {
        private Companion() {}
    }
}
