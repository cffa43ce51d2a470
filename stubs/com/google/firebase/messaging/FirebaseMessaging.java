// Stand-in for Firebase Messaging's FirebaseMessaging (obfuscated fields d and g as the app reads them);
// it asks the stand-in push service of its app for the token, with no network.
package com.google.firebase.messaging;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import unnamed.AppRegistry;

public final class FirebaseMessaging {
    private static final Map<AppRegistry, FirebaseMessaging> INSTANCES = new HashMap<>();

    public final AppRegistry app;
    /** Whether the token API is switched off. */
    public final TokenApi d = new TokenApi();
    /** The executor the token fetch runs on. */
    public final Executor g = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "Firebase-Messaging-Io");
        thread.setDaemon(true);
        return thread;
    });

    private FirebaseMessaging(AppRegistry app) {
        this.app = app;
    }

    public static synchronized FirebaseMessaging getInstance(AppRegistry app) {
        return INSTANCES.computeIfAbsent(app, FirebaseMessaging::new);
    }

    /** The token the push service issued for this app instance. */
    public String blockingGetToken() {
        return app.options.gcmSenderId + ":" + app.installationId;
    }

    public static final class TokenApi {
        public volatile boolean disabled;

        public boolean m() {
            return disabled;
        }
    }
}
