/*
 * Holds a HandlerScheduler paired with a Looper; DEFAULT binds a new scheduler to the main looper
 * when the class loads.
 */
package unnamed;

import android.os.Looper;

public final class MainThreadHandler {

    public static final MainThreadHandler DEFAULT;

    public final HandlerScheduler scheduler;

    public final Looper looper;

    static {
        DEFAULT = new MainThreadHandler(new HandlerScheduler(), Looper.getMainLooper());
    }

    public MainThreadHandler(HandlerScheduler handlerScheduler, Looper looper) {
        this.scheduler = handlerScheduler;
        this.looper = looper;
    }
}
