// Stand-in for Flutter's BinaryMessenger (the Flutter engine cannot run here). It plays the Dart side
// of the method channels: it keeps each channel's handler so a caller can make a call as Dart would,
// and keeps what the app sends to Dart through invokeMethod for a caller to read.
package io.flutter.plugin.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    /** What the app sent to Dart, in order: each entry is {channel, method, arguments}. */
    public final List<Object[]> sentToDart = new ArrayList<>();

    void setHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) handlers.remove(channel);
        else handlers.put(channel, handler);
    }

    void send(String channel, String method, Object arguments) {
        sentToDart.add(new Object[]{channel, method, arguments});
    }

    /** Calls the channel's handler as Dart would; a channel with no handler answers notImplemented. */
    public void call(String channel, String method, Object arguments, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler == null) result.notImplemented();
        else handler.onMethodCall(new MethodCall(method, arguments), result);
    }
}
