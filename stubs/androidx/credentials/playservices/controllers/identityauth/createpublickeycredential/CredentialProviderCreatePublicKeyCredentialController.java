// Stand-in for the credentials Play-services CredentialProviderCreatePublicKeyCredentialController: hands its call's outcome to its callback.
package androidx.credentials.playservices.controllers.identityauth.createpublickeycredential;

import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.CreateCredentialResponse;
import androidx.credentials.exceptions.CreateCredentialException;
import androidx.credentials.playservices.controllers.CredentialProviderController;

import java.util.concurrent.Executor;

import kotlin.Unit;

/**
 * Only results can be reported here: reportResult passes a response to the callback on the
 * constructor's executor.
 */
public class CredentialProviderCreatePublicKeyCredentialController
        extends CredentialProviderController<CreateCredentialResponse, CreateCredentialException> {
    public CredentialProviderCreatePublicKeyCredentialController(
            CredentialManagerCallback<CreateCredentialResponse, CreateCredentialException> callback,
            Executor executor) {
        super(callback, executor);
    }

    public static Unit reportResult(CredentialProviderCreatePublicKeyCredentialController controller, CreateCredentialResponse response) {
        return controller.deliverResult(response);
    }
}
