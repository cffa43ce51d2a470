// Stand-in for the barcode scanner plugin's NoCameraException (package unnamed), written from TaskDispatcher kind 13.
package unnamed;

public class NoCameraException extends Exception {
}
