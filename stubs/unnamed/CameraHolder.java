// Stand-in for a camera library's holder of the CameraManager (package unnamed), read by DeferredAction id 2.
package unnamed;

import android.hardware.camera2.CameraManager;

public class CameraHolder {
    public final CameraManager manager;

    public CameraHolder(CameraManager manager) {
        this.manager = manager;
    }
}
