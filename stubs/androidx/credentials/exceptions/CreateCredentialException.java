// Stand-in for androidx.credentials' CreateCredentialException: a failed attempt to save a credential.
package androidx.credentials.exceptions;

public class CreateCredentialException extends Exception {
    public CreateCredentialException(String message) {
        super(message);
    }
}
