// Stand-in for the credentials Play-services CreatePublicKeyCredentialController: hands its call's outcome to its callback.
package androidx.credentials.playservices.controllers.identitycredentials.createpublickeycredential;

import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.CreateCredentialResponse;
import androidx.credentials.exceptions.CreateCredentialException;
import androidx.credentials.playservices.controllers.CredentialProviderController;

import java.util.concurrent.Executor;

import kotlin.Unit;

/**
 * Static reportResult and reportError hand a response or an error to the callback, on the executor
 * given to the constructor.
 */
public class CreatePublicKeyCredentialController
        extends CredentialProviderController<CreateCredentialResponse, CreateCredentialException> {
    public CreatePublicKeyCredentialController(
            CredentialManagerCallback<CreateCredentialResponse, CreateCredentialException> callback,
            Executor executor) {
        super(callback, executor);
    }

    public static Unit reportResult(CreatePublicKeyCredentialController controller, CreateCredentialResponse response) {
        return controller.deliverResult(response);
    }

    public static Unit reportError(CreatePublicKeyCredentialController controller, CreateCredentialException error) {
        return controller.deliverError(error);
    }
}
