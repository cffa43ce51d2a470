// Stand-in for androidx.credentials' GetCredentialUnsupportedException: a credential request the device cannot serve.
package androidx.credentials.exceptions;

public class GetCredentialUnsupportedException extends GetCredentialException {
    public GetCredentialUnsupportedException(String message) {
        super(message);
    }
}
