// Stand-in for the barcode scanner plugin's AlreadyStartedException (package unnamed), written from TaskDispatcher kind 13.
package unnamed;

public class AlreadyStartedException extends Exception {
}
