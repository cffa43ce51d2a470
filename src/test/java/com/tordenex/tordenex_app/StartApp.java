package com.tordenex.tordenex_app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;


/**
 * The start: launches MainActivity as a user's launch does, then plays the Flutter side.
 * -Dstart.intent: a link (opened as VIEW) or text (shared as SEND text/plain); -Dstart.calls:
 * calls separated by ';', each "channel method [JSON argument]". Prints every reply and every
 * message the app sends to Flutter, also those that come after the reply. A non-empty JSON array
 * of numbers 0-255 is passed as byte[], as Flutter passes a Dart Uint8List. Not part of the plain
 * test run (run it with -Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    private int printed;

    @Test
    public void start() throws Exception {
        String given = System.getProperty("start.intent", "");
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        if (given.matches("(?i)https?://\\S+")) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(given));
        } else if (!given.isEmpty()) {
            intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, given);
        }
        Set<Thread> running = new HashSet<>(Thread.getAllStackTraces().keySet());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        settle(running);
        BinaryMessenger dart = activity.getFlutterEngine().getDartExecutor().getBinaryMessenger();
        System.out.println("started " + activity.getPackageName() + " with " + intent);
        for (String line : System.getProperty("start.calls", "").split(";")) {
            String[] parts = line.trim().split("\\s+", 3);
            if (parts.length < 2) continue;
            Object argument = parts.length > 2 ? plain(new JSONTokener(parts[2]).nextValue()) : null;
            running = new HashSet<>(Thread.getAllStackTraces().keySet());
            String[] reply = new String[1];
            dart.call(parts[0], parts[1], argument, new MethodChannel.Result() {
                public void success(Object result) { reply[0] = "success: " + result; }
                public void error(String code, String message, Object details) { reply[0] = "error: " + code + " " + message; }
                public void notImplemented() { reply[0] = "notImplemented"; }
            });
            settle(running);
            printSent(dart);
            System.out.println(parts[0] + " " + parts[1] + " -> " + (reply[0] == null ? "no reply yet" : reply[0]));
        }
        printSent(dart);
    }

    /**
     * Lets the work that a call started finish: the threads it started and the push service's token
     * fetches, then what they posted to the main looper, until the main looper has nothing left to run.
     */
    private static void settle(Set<Thread> running) throws Exception {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (int round = 0; round < 20; round++) {
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if (!running.contains(thread) && !thread.isDaemon()) thread.join(10_000);
            }
            for (FirebaseApp app : FirebaseApp.getApps()) {
                FutureTask<Void> fetched = new FutureTask<>(() -> null);
                FirebaseMessaging.getInstance(app).ioExecutor.execute(fetched);
                fetched.get(10, TimeUnit.SECONDS);
            }
            if (main.isIdle()) return;
            main.idle();
        }
    }

    private void printSent(BinaryMessenger dart) {
        for (; printed < dart.sentToDart.size(); printed++) {
            Object[] sent = dart.sentToDart.get(printed);
            System.out.println("to Flutter: " + sent[0] + " " + sent[1] + " " + sent[2]);
        }
    }

    private static Object plain(Object json) throws Exception {
        if (json instanceof JSONObject) {
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = ((JSONObject) json).keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, plain(((JSONObject) json).get(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            boolean bytes = ((JSONArray) json).length() > 0;
            for (int i = 0; i < ((JSONArray) json).length(); i++) {
                Object item = plain(((JSONArray) json).get(i));
                bytes &= item instanceof Integer && (Integer) item >= 0 && (Integer) item <= 255;
                list.add(item);
            }
            if (!bytes) return list;
            byte[] array = new byte[list.size()];
            for (int i = 0; i < array.length; i++) array[i] = ((Integer) list.get(i)).byteValue();
            return array;
        }
        return json == JSONObject.NULL ? null : json;
    }
}
