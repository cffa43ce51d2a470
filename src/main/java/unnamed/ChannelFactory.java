package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;

import com.tordenex.tordenex_app.TordenexPushBridge;

/** Builds the push notification channel (API 26+). */
public final class ChannelFactory {
    private ChannelFactory() {
    }

    /** Called before the first channel is built; the platform classes need no setup. */
    public static void prepare() {
    }

    public static NotificationChannel newChannel(String name) {
        return new NotificationChannel(TordenexPushBridge.CHANNEL_ID, name, NotificationManager.IMPORTANCE_DEFAULT);
    }
}
