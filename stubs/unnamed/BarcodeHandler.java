// Stand-in for the barcode scanner plugin's handler (package unnamed), written from TaskDispatcher kinds 12 and 14.
package unnamed;

import io.flutter.plugin.common.MethodChannel;

public class BarcodeHandler {
    public MethodChannel.Result pendingResult;
}
