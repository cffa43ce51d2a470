// Stand-in for androidx.credentials' GetCredentialCancellationException: a credential request the user canceled.
package androidx.credentials.exceptions;

public class GetCredentialCancellationException extends GetCredentialException {
    public GetCredentialCancellationException(String message) {
        super(message);
    }
}
