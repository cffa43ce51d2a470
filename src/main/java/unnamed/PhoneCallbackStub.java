package unnamed;

import android.os.Parcel;

import com.google.android.gms.common.api.Status;

/**
 * Decodes one incoming binder transaction and forwards its status and value to the stored
 * callback; the type fixed at construction picks both the interface descriptor and how the payload
 * is read.
 */
public final class PhoneCallbackStub extends BinderStub {
    public final ResultCallback callback;
    public final int type;

    public PhoneCallbackStub(ResultCallback callback, int type) {
        // Type 1 gets the ongoing-SMS-request descriptor; any other type, including 0, gets the
        // autofill-permission-state one.
        super(
                (type == 1)
                        ? "com.google.android.gms.auth.api.phone.internal.IOngoingSmsRequestCallback"
                        : "com.google.android.gms.auth.api.phone.internal.IAutofillPermissionStateCallback",
                3);
        this.type = type;
        this.callback = callback;
    }

    @Override
    public final boolean onTransact(int code, Parcel parcel) {
        boolean handled = true;
        // Type 0 reads an int value; every other type reads a boolean.
        switch (type) {
            case 0:
                // Only code 1 is decoded; other codes return false as unhandled.
                if (code != 1) {
                    handled = false;
                } else {
                    // A nonzero flag int means a Status follows; zero yields a null status.
                    Status status = parcel.readInt() != 0 ? Status.CREATOR.createFromParcel(parcel) : null;
                    int readInt = parcel.readInt();
                    ParcelHelper.enforceNoDataAvail(parcel);
                    CallbackNotifier.deliverIntResult(status, readInt, callback);
                }
                return handled;
            default:
                if (code != 1) {
                    handled = false;
                } else {
                    Status resultStatus = parcel.readInt() != 0 ? Status.CREATOR.createFromParcel(parcel) : null;
                    // Any nonzero int, such as 1 or 5, reads as true.
                    boolean value = parcel.readInt() != 0;
                    ParcelHelper.enforceNoDataAvail(parcel);
                    CallbackNotifier.deliverBooleanResult(resultStatus, value, callback);
                }
                return handled;
        }
    }
}
