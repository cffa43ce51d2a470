// Stand-in for androidx.credentials' CreateCredentialResponse: the outcome of saving a credential.
package androidx.credentials;

public class CreateCredentialResponse {
}
