package com.tordenex.tordenex_app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: launches MainActivity as a user's launch does, then plays the Flutter side.
 * -Dstart.intent: a link (opened as VIEW) or text (shared as SEND text/plain); -Dstart.calls:
 * calls separated by ';', each "channel method [JSON argument]". Prints every reply and every
 * message the app sends to Flutter. Not part of the plain test run (run it with -Dtest=StartApp).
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
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        BinaryMessenger dart = activity.getFlutterEngine().getDartExecutor().getBinaryMessenger();
        System.out.println("started " + activity.getPackageName() + " with " + intent);
        for (String line : System.getProperty("start.calls", "").split(";")) {
            String[] parts = line.trim().split("\\s+", 3);
            if (parts.length < 2) continue;
            Object argument = parts.length > 2 ? plain(new JSONTokener(parts[2]).nextValue()) : null;
            String[] reply = new String[1];
            dart.call(parts[0], parts[1], argument, new MethodChannel.Result() {
                public void success(Object result) { reply[0] = "success: " + result; }
                public void error(String code, String message, Object details) { reply[0] = "error: " + code + " " + message; }
                public void notImplemented() { reply[0] = "notImplemented"; }
            });
            for (int i = 0; reply[0] == null && i < 50; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                if (reply[0] == null) Thread.sleep(100);
            }
            printSent(dart);
            System.out.println(parts[0] + " " + parts[1] + " -> " + (reply[0] == null ? "no reply yet" : reply[0]));
        }
        printSent(dart);
    }

    private void printSent(BinaryMessenger dart) {
        shadowOf(Looper.getMainLooper()).idle();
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
            for (int i = 0; i < ((JSONArray) json).length(); i++) list.add(plain(((JSONArray) json).get(i)));
            return list;
        }
        return json == JSONObject.NULL ? null : json;
    }
}
