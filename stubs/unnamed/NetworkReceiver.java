// Stand-in for a media player's connectivity receiver (package unnamed), written from TaskDispatcher kinds 15-16.
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetworkReceiver extends BroadcastReceiver {
    public final NetworkTypeObserver observer;
    public final int kind;

    public NetworkReceiver(NetworkTypeObserver observer, int kind) {
        this.observer = observer;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        observer.executor.execute(new TaskDispatcher(16, this, context));
    }
}
