// Stand-in for a camera library's characteristics wrapper (package unnamed), read by DeferredAction's stream use case check.
package unnamed;

import android.hardware.camera2.CameraCharacteristics;

public class CameraProperties implements CameraCharacteristicsReader {
    public final CameraCharacteristics characteristics;

    public CameraProperties(CameraCharacteristics characteristics) {
        this.characteristics = characteristics;
    }

    @Override
    public Object get(CameraCharacteristics.Key key) {
        return characteristics.get(key);
    }
}
