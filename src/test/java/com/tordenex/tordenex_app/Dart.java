/*
 * Serves as the Result for calls made into the app's channels through the engine's binary
 * messenger. It records each reply in answers as the value, "error:<code>" or "notImplemented".
 * Static helpers start a call, wait for exactly one answer, and read back the messages the app
 * sent towards Dart.
 */
package com.tordenex.tordenex_app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.List;

/** Plays the Dart side of MainActivity's channels in tests. */
final class Dart implements MethodChannel.Result {
    final List<Object> answers = new ArrayList<>();

    public void success(Object value) { answers.add(value); }

    /**
     * Only the code is kept, so tests compare plain strings such as "error:save_failed".
     */
    public void error(String code, String message, Object details) { answers.add("error:" + code); }

    public void notImplemented() { answers.add("notImplemented"); }

    static BinaryMessenger messenger(MainActivity activity) {
        return activity.getFlutterEngine().getDartExecutor().getBinaryMessenger();
    }

    static Dart call(MainActivity activity, String channel, String method, Object args) {
        Dart result = new Dart();
        messenger(activity).call(channel, method, args, result);
        return result;
    }

    /** The single answer, once given (the main looper is run while waiting for background work). */
    Object await() throws InterruptedException {
        // Runs at most 500 rounds of idling the main looper and sleeping 10 ms, roughly five
        // seconds. This gives background work, such as slide saving, time to post its answer back
        // to the main thread.
        for (int i = 0; i < 500 && answers.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (answers.isEmpty()) Thread.sleep(10);
        }
        // Zero answers and more than one both fail, so a missing reply and a double reply are
        // caught alike.
        if (answers.size() != 1) throw new AssertionError("answers: " + answers);
        return answers.get(0);
    }

    static Object take(MainActivity activity, String channel, String method) throws InterruptedException {
        return call(activity, channel, method, null).await();
    }

    /** The methods the app sent to Dart on one channel, in order. */
    static List<Object> sent(MainActivity activity, String channel) {
        List<Object> methods = new ArrayList<>();
        // Each entry holds the channel at index 0, the method at index 1 and the argument at index
        // 2.
        for (Object[] entry : messenger(activity).sentToDart) {
            if (entry[0].equals(channel)) methods.add(entry[1]);
        }
        return methods;
    }

    static Intent view(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }
}
