// Stand-in for a library's host owning the work handler (package unnamed), written from TaskDispatcher's default kind.
package unnamed;

import android.os.Handler;

public class WorkHost {
    public final Handler handler;

    public WorkHost(Handler handler) {
        this.handler = handler;
    }
}
