/*
 * Checks the push channel under Robolectric. It covers the notification channel made at launch,
 * permission status and prompting, the settings intent and badge clearing, token delivery from
 * registration and from the messaging service, and which notification-tap extras reach Flutter.
 */
package com.tordenex.tordenex_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private static final String PUSH = "com.tordenex.app/push";
    private static final String POST = "android.permission.POST_NOTIFICATIONS";

    private static MainActivity launch(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /**
     * The newest message the app sent, as [channel, method, argument].
     */
    private static Object[] lastSent(MainActivity activity) {
        List<Object[]> sent = Dart.messenger(activity).sentToDart;
        return sent.get(sent.size() - 1);
    }

    @Test
    public void registerCreatesTheChannelAndStatusFollowsPermissionAndSettings() throws Exception {
        MainActivity activity = launch(new Intent());
        NotificationManager manager = activity.getSystemService(NotificationManager.class);
        // The channel exists right after launch, before any push call.
        assertEquals("Activity", manager.getNotificationChannel(TordenexPushBridge.CHANNEL_ID).getName());
        // Without the POST_NOTIFICATIONS grant the status is "notDetermined". Once granted it is
        // "authorized". With notifications switched off in the manager it becomes "denied" even
        // though the grant remains.
        assertEquals("notDetermined", Dart.take(activity, PUSH, "status"));
        shadowOf(activity.getApplication()).grantPermissions(POST);
        assertEquals("authorized", Dart.take(activity, PUSH, "status"));
        shadowOf(manager).setNotificationsEnabled(false);
        assertEquals("denied", Dart.take(activity, PUSH, "status"));
        // In this state a permission request answers false at once.
        assertEquals(false, Dart.take(activity, PUSH, "requestPermission"));
        assertEquals("notImplemented", Dart.take(activity, PUSH, "unknown"));
    }

    @Test
    public void requestPermissionIsAnsweredByTheActivityResult() throws Exception {
        MainActivity activity = launch(new Intent());
        // Not awaited, because the answer only comes with the activity's permission result.
        Dart first = Dart.call(activity, PUSH, "requestPermission", null);
        // 7341 is the request code the app uses for its prompt, and the results below are matched
        // against it.
        assertEquals(7341, shadowOf(activity).getLastRequestedPermission().requestCode);
        // A result with another request code is ignored, and the call stays unanswered.
        activity.onRequestPermissionsResult(1, new String[]{POST}, new int[]{0});
        assertTrue(first.answers.isEmpty());
        activity.onRequestPermissionsResult(7341, new String[]{POST}, new int[]{0});
        // A grant result of 0, PERMISSION_GRANTED, answers true.
        assertEquals(Arrays.asList(true), first.answers);
        // While a prompt is showing, Android answers a new request at once with no grants.
        assertEquals(false, Dart.take(activity, PUSH, "requestPermission"));
    }

    @Test
    public void openSettingsAndSetBadge() throws Exception {
        MainActivity activity = launch(new Intent());
        // openSettings answers with no value and starts the app notification settings screen for
        // this package.
        assertNull(Dart.take(activity, PUSH, "openSettings"));
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", settings.getAction());
        assertEquals("com.tordenex.app", settings.getStringExtra("android.provider.extra.APP_PACKAGE"));
        NotificationManager manager = activity.getSystemService(NotificationManager.class);
        // A notification is posted first so the effect of setBadge can be seen.
        manager.notify(1, new Notification.Builder(activity, TordenexPushBridge.CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_dialog_info).build());
        // A badge of 3 leaves the posted notification in place, while a badge of 0 clears every
        // notification.
        Dart.call(activity, PUSH, "setBadge", 3).await();
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Dart.call(activity, PUSH, "setBadge", 0).await();
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void tokensReachFlutterFromRegisterAndFromTheService() throws Exception {
        MainActivity activity = launch(new Intent());
        // register answers at once with no value. The token arrives later as a separate message.
        assertNull(Dart.take(activity, PUSH, "register"));
        // Polls up to 500 times with 10 ms sleeps, because the token fetch completes off the main
        // thread and posts back.
        for (int i = 0; i < 500 && Dart.sent(activity, PUSH).isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The message argument is a map with platform "fcm" and the token. The length check only
        // expects a non-trivial token.
        Map<?, ?> token = (Map<?, ?>) lastSent(activity)[2];
        assertEquals("fcm", token.get("platform"));
        assertTrue(((String) token.get("token")).length() > 12);
        // A token from the service reaches the running activity once the main looper runs what it
        // posted, arriving as a "token" message.
        Robolectric.buildService(TordenexMessagingService.class).create().get().onNewToken("fresh-token");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(PUSH, "token"), Arrays.asList(lastSent(activity)).subList(0, 2));
        assertEquals("fresh-token", ((Map<?, ?>) lastSent(activity)[2]).get("token"));
    }

    @Test
    public void notificationTapsKeepOnlyShortKnownExtrasAndNeedAnId() throws Exception {
        // target_id is 65 characters long and "other" is not a known key, so only notification_id
        // and kind are kept.
        Intent cold = new Intent().putExtra("notification_id", "n1").putExtra("kind", "like")
                .putExtra("target_id", "x".repeat(65)).putExtra("other", "y");
        MainActivity activity = launch(cold);
        Map<?, ?> tap = (Map<?, ?>) Dart.take(activity, PUSH, "takeLaunchTap");
        assertEquals("{notification_id=n1, kind=like}", String.valueOf(tap));
        // The launch tap is handed out once.
        assertNull(Dart.take(activity, PUSH, "takeLaunchTap"));
        // An intent without notification_id sends nothing. The next one, with an id, sends a "tap"
        // message that keeps target_kind.
        activity.onNewIntent(new Intent().putExtra("kind", "like"));
        activity.onNewIntent(new Intent().putExtra("notification_id", "n2").putExtra("target_kind", "post"));
        assertEquals(Arrays.asList(PUSH, "tap"), Arrays.asList(lastSent(activity)).subList(0, 2));
        assertEquals("{notification_id=n2, target_kind=post}", String.valueOf(lastSent(activity)[2]));
        // One message in total on the push channel confirms that the id-less intent sent none.
        assertEquals(1, Dart.sent(activity, PUSH).size());
        // Taps that arrive by new intent are sent to Flutter directly and are not stored as the
        // launch tap.
        assertNull(Dart.take(activity, PUSH, "takeLaunchTap"));
    }
}
