// Stand-in for the barcode scanner plugin's CameraException (package unnamed), written from TaskDispatcher kind 13.
package unnamed;

public class CameraException extends Exception {
}
