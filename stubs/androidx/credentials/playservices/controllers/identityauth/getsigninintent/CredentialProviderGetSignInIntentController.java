// Stand-in for the credentials Play-services CredentialProviderGetSignInIntentController: hands its call's outcome to its callback.
package androidx.credentials.playservices.controllers.identityauth.getsigninintent;

import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.GetCredentialResponse;
import androidx.credentials.exceptions.GetCredentialException;
import androidx.credentials.exceptions.GetCredentialUnknownException;
import androidx.credentials.exceptions.GetCredentialUnsupportedException;
import androidx.credentials.playservices.controllers.CredentialProviderController;

import java.util.concurrent.Executor;

import kotlin.Unit;

import unnamed.SignInResult;

/**
 * Static report methods pass a response or either error type to the callback on the constructor's
 * executor; reportSignInResult wraps the SignInResult's credential in a GetCredentialResponse.
 */
public class CredentialProviderGetSignInIntentController
        extends CredentialProviderController<GetCredentialResponse, GetCredentialException> {
    public CredentialProviderGetSignInIntentController(
            CredentialManagerCallback<GetCredentialResponse, GetCredentialException> callback,
            Executor executor) {
        super(callback, executor);
    }

    public static Unit reportResult(CredentialProviderGetSignInIntentController controller, GetCredentialResponse response) {
        return controller.deliverResult(response);
    }

    public static Unit reportSignInResult(CredentialProviderGetSignInIntentController controller, SignInResult result) {
        return controller.deliverResult(new GetCredentialResponse(result.credential));
    }

    public static Unit reportError(CredentialProviderGetSignInIntentController controller, GetCredentialUnknownException error) {
        return controller.deliverError(error);
    }

    public static Unit reportError(CredentialProviderGetSignInIntentController controller, GetCredentialUnsupportedException error) {
        return controller.deliverError(error);
    }
}
