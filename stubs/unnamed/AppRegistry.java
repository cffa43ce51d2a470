// Stand-in for Firebase's FirebaseApp (package unnamed): the named apps initialized in this process.
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class AppRegistry {
    private static final List<AppRegistry> APPS = new ArrayList<>();

    public final AppOptions options;
    public final Context context;
    public final String name;
    /** Kept for the app's lifetime; the push service derives the token from it. */
    public final String installationId = UUID.randomUUID().toString();

    private AppRegistry(AppOptions options, Context context, String name) {
        this.options = options;
        this.context = context;
        this.name = name;
    }

    public static synchronized List<AppRegistry> getApps() {
        return new ArrayList<>(APPS);
    }

    /** The default app; throws when it has not been initialized. */
    public static synchronized AppRegistry getInstance() {
        for (AppRegistry app : APPS) {
            if (app.name.equals("[DEFAULT]")) return app;
        }
        throw new IllegalStateException("Default FirebaseApp is not initialized in this process.");
    }

    public static synchronized AppRegistry initializeApp(AppOptions options, Context context, String name) {
        for (AppRegistry app : APPS) {
            if (app.name.equals(name)) throw new IllegalStateException("FirebaseApp name " + name + " already exists!");
        }
        AppRegistry app = new AppRegistry(options, context.getApplicationContext(), name);
        APPS.add(app);
        return app;
    }
}
