// Stand-in for Firebase Messaging's FirebaseMessaging;
// it asks the stand-in push service of its app for the token, with no network.
package com.google.firebase.messaging;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import com.google.firebase.FirebaseApp;

public final class FirebaseMessaging {
    private static final Map<FirebaseApp, FirebaseMessaging> INSTANCES = new HashMap<>();

    public final FirebaseApp app;
    /** Whether the token API is switched off. */
    public final TokenApi tokenApi = new TokenApi();
    /** The executor the token fetch runs on. */
    public final Executor ioExecutor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "Firebase-Messaging-Io");
        thread.setDaemon(true);
        return thread;
    });

    private FirebaseMessaging(FirebaseApp app) {
        this.app = app;
    }

    public static synchronized FirebaseMessaging getInstance(FirebaseApp app) {
        return INSTANCES.computeIfAbsent(app, FirebaseMessaging::new);
    }

    /** The token the push service issued for this app instance. */
    public String blockingGetToken() {
        return app.options.gcmSenderId + ":" + app.installationId;
    }

    public static final class TokenApi {
        public volatile boolean disabled;

        public boolean isDisabled() {
            return disabled;
        }
    }
}
