// Stand-in for Google ID's GetSignInWithGoogleOption: a "Sign in with Google" request for a server client id.
package com.google.android.libraries.identity.googleid;

import androidx.credentials.CredentialOption;

public class GetSignInWithGoogleOption extends CredentialOption {
    /**
     * These are public fields in this stub; the library exposes them through getServerClientId and
     * getNonce.
     */
    public final String serverClientId;
    public final String nonce;

    private GetSignInWithGoogleOption(String serverClientId, String nonce) {
        this.serverClientId = serverClientId;
        this.nonce = nonce;
    }

    public static final class Builder {
        private final String serverClientId;
        private String nonce;

        public Builder(String serverClientId) {
            this.serverClientId = serverClientId;
        }

        public Builder setNonce(String nonce) {
            this.nonce = nonce;
            return this;
        }

        public GetSignInWithGoogleOption build() {
            return new GetSignInWithGoogleOption(serverClientId, nonce);
        }
    }
}
