// Stand-in for a camera library's camera info (package unnamed), read by DeferredAction's stream use case check.
package unnamed;

public class CameraCaps {
    public final CameraProperties properties;

    public CameraCaps(CameraProperties properties) {
        this.properties = properties;
    }
}
