// Stand-in for androidx.credentials' GetCredentialUnknownException: a credential request that failed for an unknown reason.
package androidx.credentials.exceptions;

public class GetCredentialUnknownException extends GetCredentialException {
    public GetCredentialUnknownException(String message) {
        super(message);
    }
}
