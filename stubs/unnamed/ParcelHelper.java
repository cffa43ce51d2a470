// Stand-in for Play services' parcel reading helper (package unnamed), used by PhoneCallbackStub.
package unnamed;

import android.os.Parcel;

public final class ParcelHelper {
    private ParcelHelper() {
    }

    public static void enforceNoDataAvail(Parcel parcel) {
        parcel.enforceNoDataAvail();
    }
}
