/*
 * ApiException subtype that passes status code, message and cause to its superclass.
 */
package unnamed;

import com.google.android.gms.common.api.ApiException;

public final class WrappedStatusException extends ApiException {

    public WrappedStatusException(int statusCode, String message, Exception cause) {
        super(statusCode, message, cause);
    }
}
