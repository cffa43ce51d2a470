// Stand-in for Firebase's FirebaseApp: the named apps initialized in this process.
package com.google.firebase;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class FirebaseApp {
    private static final List<FirebaseApp> APPS = new ArrayList<>();

    public final FirebaseOptions options;
    public final Context context;
    public final String name;
    /** Kept for the app's lifetime; the push service derives the token from it. */
    public final String installationId = UUID.randomUUID().toString();

    private FirebaseApp(FirebaseOptions options, Context context, String name) {
        this.options = options;
        this.context = context;
        this.name = name;
    }

    public static synchronized List<FirebaseApp> getApps() {
        return new ArrayList<>(APPS);
    }

    /** The default app; throws when it has not been initialized. */
    public static synchronized FirebaseApp getInstance() {
        for (FirebaseApp app : APPS) {
            if (app.name.equals("[DEFAULT]")) return app;
        }
        throw new IllegalStateException("Default FirebaseApp is not initialized in this process.");
    }

    public static synchronized FirebaseApp initializeApp(FirebaseOptions options, Context context, String name) {
        for (FirebaseApp app : APPS) {
            if (app.name.equals(name)) throw new IllegalStateException("FirebaseApp name " + name + " already exists!");
        }
        FirebaseApp app = new FirebaseApp(options, context.getApplicationContext(), name);
        APPS.add(app);
        return app;
    }
}
