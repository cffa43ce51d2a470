// Stand-in for Firebase Messaging's merged runnables (package unnamed): kind 21 fetches the token.
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.FirebaseMessaging;

public final class FetchRunnable implements Runnable {
    private final int kind;
    private final Object first;
    private final Object second;

    public FetchRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        if (kind != 21) throw new IllegalStateException("Unknown runnable kind " + kind);
        TaskCompletionSource source = (TaskCompletionSource) second;
        try {
            source.setResult(((FirebaseMessaging) first).blockingGetToken());
        } catch (Exception e) {
            source.setException(e);
        }
    }
}
