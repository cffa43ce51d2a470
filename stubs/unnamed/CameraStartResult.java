// Stand-in for the barcode scanner plugin's camera start result (package unnamed), written from TaskDispatcher kind 11.
package unnamed;

public class CameraStartResult {
    public final long textureId;
    public final double width;
    public final double height;
    public final int naturalDeviceOrientation;
    public final boolean handlesCropAndRotation;
    public final int sensorOrientation;
    public final int currentTorchState;
    public final int numberOfCameras;
    public final int cameraDirection;

    public CameraStartResult(long textureId, double width, double height, int naturalDeviceOrientation,
            boolean handlesCropAndRotation, int sensorOrientation, int currentTorchState, int numberOfCameras,
            int cameraDirection) {
        this.textureId = textureId;
        this.width = width;
        this.height = height;
        this.naturalDeviceOrientation = naturalDeviceOrientation;
        this.handlesCropAndRotation = handlesCropAndRotation;
        this.sensorOrientation = sensorOrientation;
        this.currentTorchState = currentTorchState;
        this.numberOfCameras = numberOfCameras;
        this.cameraDirection = cameraDirection;
    }
}
