/*
 * Connects Android push notifications with Flutter over the "com.tordenex.app/push" method
 * channel. register creates the notification channel and the method channel and stores the channel
 * in a static field. deliverToken and handleIntent use that field to push tokens and notification
 * taps to Flutter. onMethodCall answers Flutter's requests for status, token registration, the
 * stored launch tap, settings, the permission prompt and the badge. A permission request's Result
 * is parked in pendingPermission until onPermissionResult answers it. All state is static and
 * shared by every caller of the singleton.
 */
package com.tordenex.tordenex_app;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.Build;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.messaging.FirebaseMessaging;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import unnamed.ChannelFactory;
import unnamed.FetchRunnable;
import unnamed.ListenerAdapter;
import unnamed.NotifierWrapper;
import unnamed.PermissionCompat;
import unnamed.ResultCallback;

public final class TordenexPushBridge {
    public static final String CHANNEL_ID = "tordenex_activity";
    /**
     * The request code passed to requestPermissions and checked in onPermissionResult.
     */
    private static final int PERMISSION_REQUEST = 7341;
    /**
     * Only these intent extras are copied into a tap map; other extras are ignored.
     */
    private static final List<String> KEYS = CollectionsKt.listOf(new String[]{"notification_id", "kind", "target_kind", "target_id"});
    public static final TordenexPushBridge INSTANCE = new TordenexPushBridge();
    /**
     * Stays null until register runs, so tokens are dropped and taps are held in launchTap before
     * then.
     */
    private static MethodChannel channel;
    /**
     * Holds one tap for Flutter to pull through "takeLaunchTap"; a later stored tap replaces an
     * earlier one.
     */
    private static Map<String, String> launchTap;
    /**
     * Flutter's Result for the permission request that is still waiting for the system dialog.
     */
    private static MethodChannel.Result pendingPermission;
    
    private TordenexPushBridge() {
        super();
    }
    
    public static Unit onTokenResult(String token) {
        return deliverNonBlankToken(token);
    }
    
    public static void invokeCallback(ResultCallback callback, Object value) {
        passToCallback(callback, value);
    }
    
    public static void handleMethodCall(Activity activity, MethodCall call, MethodChannel.Result result) {
        onMethodCall(activity, call, result);
    }
    
    /**
     * Sends the FCM token to Flutter, if the push channel is registered.
     */
    public final void deliverToken(String token) {
        // Reads the static field once into a local, so the null check and the call use the same
        // channel.
        MethodChannel channel = TordenexPushBridge.channel;
        if (channel != null) {
            channel.invokeMethod("token", MapsKt.mapOf(new Pair("platform", "fcm"), new Pair("token", token)));
        }
    }
    
    public final void register(Activity activity, BinaryMessenger messenger) {
        // Creates the notification channel before the method channel is wired, so it already
        // exists when Flutter asks for a token or the permission.
        ensureChannel(activity);
        MethodChannel channel = new MethodChannel(messenger, "com.tordenex.app/push");
        channel.setMethodCallHandler(new ListenerAdapter(activity, 5));
        // The channel is stored only after its handler is set, and from then on deliverToken and
        // handleIntent use it.
        TordenexPushBridge.channel = channel;
    }
    
    /**
     * Picks the notification tap data from the intent. On a cold start, or while
     * Flutter is not listening yet, it is kept for "takeLaunchTap".
     */
    public final void handleIntent(Intent intent, boolean cold) {
        if (intent != null) {
            BaseBundle extras = intent.getExtras();
            if (extras != null) {
                ArrayList entries = new ArrayList<>();
                for (String key : KEYS) {
                    String extra = extras.getString(key);
                    Pair entry = null;
                    if (extra != null) {
                        // Values longer than 64 characters are dropped as if the extra were
                        // absent.
                        if (extra.length() > 64) {
                            extra = null;
                        }
                        if (extra != null) {
                            entry = new Pair(key, extra);
                        }
                    }
                    if (entry != null) {
                        entries.add(entry);
                    }
                }
                Map tap = MapsKt.toMap(entries);
                // A tap is handled only when notification_id is present: extras
                // {notification_id="n1", kind=70 characters} give the map {notification_id=n1},
                // while extras with no notification_id are ignored.
                if (tap.get("notification_id") != null) {
                    MethodChannel channel = TordenexPushBridge.channel;
                    // On a warm start with a registered channel the tap is sent straight to
                    // Flutter and not stored; otherwise it waits in launchTap.
                    if (!cold && channel != null) {
                        channel.invokeMethod("tap", tap);
                        return;
                    }
                    launchTap = tap;
                }
            }
        }
    }
    
    public final boolean onPermissionResult(int requestCode, int[] grants) {
        // Returns false for other request codes, so the caller can treat the result as not handled
        // here.
        if (requestCode != PERMISSION_REQUEST) {
            return false;
        }
        MethodChannel.Result pendingPermission = TordenexPushBridge.pendingPermission;
        if (pendingPermission != null) {
            // An empty grants array, as on a cancelled dialog, is reported as false.
            pendingPermission.success(grants.length != 0 && grants[0] == PackageManager.PERMISSION_GRANTED);
        }
        // The Result is cleared even when none was waiting, so a second callback for the same code
        // answers nothing.
        TordenexPushBridge.pendingPermission = null;
        return true;
    }
    
    private final void ensureChannel(Context context) {
        // Notification channels exist only from API 26, so below that nothing is created.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager = context.getSystemService(NotificationManager.class);
            if (manager != null) {
                ChannelFactory.prepare();
                manager.createNotificationChannel(ChannelFactory.newChannel(context.getString(R.string.tordenex_push_channel_name)));
                return;
            }
        }
    }
    
    private final void fetchToken(Context context) {
        // Without a Firebase app no token is requested; the "register" call still reports success
        // to Flutter.
        if (!firebaseReady(context)) {
            return;
        }
        FirebaseMessaging messaging;
        synchronized (FirebaseMessaging.class) {
            messaging = FirebaseMessaging.getInstance(FirebaseApp.getInstance());
        }
        Task task;
        // When the token API is disabled the task fails at once, and since only a success listener
        // is added, no token is delivered.
        if (messaging.tokenApi.isDisabled()) {
            task = Tasks.forException(new IllegalStateException("API disabled. Please use {@link #register()} instead or enable this API by removing {@code <meta-data android:name=\"firebase_messaging_installation_id_enabled\" android:value=\"true\" />} from your app's manifest."));
        } else {
            TaskCompletionSource source = new TaskCompletionSource();
            messaging.ioExecutor.execute(new FetchRunnable(21, messaging, source));
            task = source.getTask();
        }
        ResultCallback callback = new ResultCallback(23);
        ListenerAdapter listener = new ListenerAdapter(callback, 6);
        // Only success is handled, on the main thread; a failed token fetch sends nothing to
        // Flutter.
        task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, listener);
    }
    
    private static final Unit deliverNonBlankToken(String token) {
        // Null or whitespace-only tokens are not forwarded.
        if (token != null && !StringsKt.isBlank(token)) {
            INSTANCE.deliverToken(token);
        }
        return Unit.INSTANCE;
    }
    
    private static final void passToCallback(Function1 callback, Object value) {
        callback.invoke(value);
    }
    
    private final boolean granted(Context context) {
        return PermissionCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
    }
    
    private final String status(Context context) {
        // Results: enabled and allowed gives "authorized"; on API 33+ with no runtime permission
        // it gives "notDetermined" even if notifications are enabled; otherwise, as when
        // notifications are disabled but the permission is granted or not needed, it gives
        // "denied".
        if (new NotifierWrapper(context).manager.areNotificationsEnabled() && (Build.VERSION.SDK_INT < 33 || granted(context))) {
            return "authorized";
        }
        if (Build.VERSION.SDK_INT >= 33 && !granted(context)) {
            return "notDetermined";
        }
        return "denied";
    }
    
    /**
     * Initializes the default Firebase app from the string resources when none exists yet.
     */
    public final boolean firebaseReady(Context ctx) {
        // An existing Firebase app, of any name, counts as ready, and the resources are not read.
        if (!FirebaseApp.getApps().isEmpty()) {
            return true;
        }
        String appId = ctx.getString(R.string.tordenex_fcm_app_id);
        String apiKey = ctx.getString(R.string.tordenex_fcm_api_key);
        String projectId = ctx.getString(R.string.tordenex_fcm_project_id);
        String senderId = ctx.getString(R.string.tordenex_fcm_sender_id);
        // All four resource strings must be non-blank; a single blank one returns false without
        // trying to initialize.
        if (!StringsKt.isBlank(appId) && !StringsKt.isBlank(apiKey) && !StringsKt.isBlank(projectId) && !StringsKt.isBlank(senderId)) {
            try {
                Preconditions.checkNotEmpty(appId, "ApplicationId must be set.");
                Preconditions.checkNotEmpty(apiKey, "ApiKey must be set.");
                // Initializes the app under the default name, so later FirebaseApp.getInstance()
                // calls find it.
                FirebaseApp.initializeApp(new FirebaseOptions(appId, apiKey, null, null, senderId, null, null, projectId), ctx, "[DEFAULT]");
                return true;
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }
    
    private static final void onMethodCall(Activity activity, MethodCall call, MethodChannel.Result result) {
        String method = call.method;
        if (method != null) {
            // A null or unknown method name falls through to notImplemented.
            switch (method) {
                case "status":
                    result.success(INSTANCE.status(activity));
                    return;
                case "register":
                    INSTANCE.fetchToken(activity);
                    result.success(null);
                    return;
                case "takeLaunchTap":
                    // The stored tap is returned once and then cleared, so a second call returns
                    // null.
                    result.success(launchTap);
                    launchTap = null;
                    return;
                case "openSettings":
                    activity.startActivity(new Intent("android.settings.APP_NOTIFICATION_SETTINGS")
                            .putExtra("android.provider.extra.APP_PACKAGE", activity.getPackageName()));
                    result.success(null);
                    return;
                case "requestPermission":
                    // Below API 33, or when the permission is already held, no dialog is shown and
                    // the current enabled state is returned.
                    if (Build.VERSION.SDK_INT >= 33 && !INSTANCE.granted(activity)) {
                        // A request still waiting for its answer is resolved as not granted
                        MethodChannel.Result previous = TordenexPushBridge.pendingPermission;
                        if (previous != null) {
                            // The earlier caller gets false, so every Result is answered exactly
                            // once before being replaced.
                            previous.success(Boolean.FALSE);
                        }
                        TordenexPushBridge.pendingPermission = result;
                        PermissionCompat.requestPermissions(activity, new String[]{Manifest.permission.POST_NOTIFICATIONS}, PERMISSION_REQUEST);
                        return;
                    }
                    result.success(new NotifierWrapper(activity).manager.areNotificationsEnabled());
                    return;
                case "setBadge":
                    {
                        Object arguments = call.arguments;
                        Number number;
                        if (arguments instanceof Number) {
                            number = (Number) arguments;
                        } else {
                            number = null;
                        }
                        // A missing, non-numeric, zero or negative count cancels all of the app's
                        // shown notifications; a positive count changes nothing here.
                        if ((number != null ? number.intValue() : 0) <= 0) {
                            new NotifierWrapper(activity).manager.cancelAll();
                        }
                        result.success(null);
                        return;
                    }
                default:
                    break;
            }
        }
        result.notImplemented();
    }
}
