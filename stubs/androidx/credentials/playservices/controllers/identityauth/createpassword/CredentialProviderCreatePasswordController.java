// Stand-in for the credentials Play-services CredentialProviderCreatePasswordController: hands its call's outcome to its callback.
package androidx.credentials.playservices.controllers.identityauth.createpassword;

import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.CreateCredentialResponse;
import androidx.credentials.exceptions.CreateCredentialException;
import androidx.credentials.playservices.controllers.CredentialProviderController;

import java.util.concurrent.Executor;

import kotlin.Unit;

/**
 * Static reportResult and reportError pass a response or an error to the callback, on the executor
 * given to the constructor.
 */
public class CredentialProviderCreatePasswordController
        extends CredentialProviderController<CreateCredentialResponse, CreateCredentialException> {
    public CredentialProviderCreatePasswordController(
            CredentialManagerCallback<CreateCredentialResponse, CreateCredentialException> callback,
            Executor executor) {
        super(callback, executor);
    }

    public static Unit reportError(CredentialProviderCreatePasswordController controller, CreateCredentialException error) {
        return controller.deliverError(error);
    }

    public static Unit reportResult(CredentialProviderCreatePasswordController controller, CreateCredentialResponse response) {
        return controller.deliverResult(response);
    }
}
