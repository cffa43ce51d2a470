/*
 * Fetches the context's NotificationManager once at construction and exposes it in a final field.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;

/** The app's notification manager. */
public final class NotifierWrapper {
    public final NotificationManager manager;

    public NotifierWrapper(Context context) {
        manager = context.getSystemService(NotificationManager.class);
    }
}
