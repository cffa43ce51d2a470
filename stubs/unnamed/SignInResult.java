// Stand-in for the credentials Play-services sign-in result (package unnamed): the credential a sign-in gave.
package unnamed;

import androidx.credentials.Credential;

public class SignInResult {
    public final Credential credential;

    public SignInResult(Credential credential) {
        this.credential = credential;
    }
}
