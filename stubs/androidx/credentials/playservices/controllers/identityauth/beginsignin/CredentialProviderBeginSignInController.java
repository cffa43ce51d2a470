// Stand-in for the credentials Play-services CredentialProviderBeginSignInController: hands its call's outcome to its callback.
package androidx.credentials.playservices.controllers.identityauth.beginsignin;

import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.GetCredentialResponse;
import androidx.credentials.exceptions.GetCredentialException;
import androidx.credentials.exceptions.GetCredentialUnknownException;
import androidx.credentials.playservices.controllers.CredentialProviderController;

import java.util.concurrent.Executor;

import kotlin.Unit;

import unnamed.SignInResult;

/**
 * Static report methods pass a response or error to the callback on the constructor's executor;
 * reportSignInResult wraps the SignInResult's credential in a GetCredentialResponse.
 */
public class CredentialProviderBeginSignInController
        extends CredentialProviderController<GetCredentialResponse, GetCredentialException> {
    public CredentialProviderBeginSignInController(
            CredentialManagerCallback<GetCredentialResponse, GetCredentialException> callback,
            Executor executor) {
        super(callback, executor);
    }

    public static Unit reportResult(CredentialProviderBeginSignInController controller, GetCredentialResponse response) {
        return controller.deliverResult(response);
    }

    public static Unit reportSignInResult(CredentialProviderBeginSignInController controller, SignInResult result) {
        return controller.deliverResult(new GetCredentialResponse(result.credential));
    }

    public static Unit reportError(CredentialProviderBeginSignInController controller, GetCredentialUnknownException error) {
        return controller.deliverError(error);
    }
}
