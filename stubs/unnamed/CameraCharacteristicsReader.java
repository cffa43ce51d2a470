// Stand-in for a camera library's characteristics lookup (package unnamed), used by DeferredAction's stream use case check.
package unnamed;

import android.hardware.camera2.CameraCharacteristics;

public interface CameraCharacteristicsReader {
    Object get(CameraCharacteristics.Key key);
}
