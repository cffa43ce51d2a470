// Stand-in for a camera library's availability callback (package unnamed), detached by DeferredAction ids 2-3.
package unnamed;

import android.hardware.camera2.CameraManager;

public class CameraAvailabilityCallback extends CameraManager.AvailabilityCallback {
}
