// Stand-in for the credentials Play-services controller base: hands a call's response or exception to the
// controller's callback on the controller's executor.
package androidx.credentials.playservices.controllers;

import androidx.credentials.CredentialManagerCallback;

import java.util.concurrent.Executor;

import kotlin.Unit;

public abstract class CredentialProviderController<R, E> {
    private final CredentialManagerCallback<R, E> callback;
    private final Executor executor;

    protected CredentialProviderController(CredentialManagerCallback<R, E> callback, Executor executor) {
        this.callback = callback;
        this.executor = executor;
    }

    protected final Unit deliverResult(R response) {
        executor.execute(() -> callback.onResult(response));
        return Unit.INSTANCE;
    }

    protected final Unit deliverError(E error) {
        executor.execute(() -> callback.onError(error));
        return Unit.INSTANCE;
    }
}
