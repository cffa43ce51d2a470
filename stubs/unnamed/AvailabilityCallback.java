// Stand-in for a camera library's availability callback (package unnamed), detached by DeferredAction id 1.
package unnamed;

import android.hardware.camera2.CameraManager;

public class AvailabilityCallback extends CameraManager.AvailabilityCallback {
}
