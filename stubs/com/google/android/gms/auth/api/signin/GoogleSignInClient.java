// Stand-in for legacy Google Sign-In's GoogleSignInClient. Nobody is ever signed in here, so sign-out
// succeeds at once; the sign-in intent only carries the options.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class GoogleSignInClient {
    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    public Task<Void> signOut() {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        source.setResult(null);
        return source.getTask();
    }

    public Intent getSignInIntent() {
        return new Intent().putExtra("serverClientId", options.serverClientId)
                .putExtra("requestEmail", options.email);
    }
}
