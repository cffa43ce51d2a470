// Stand-in for Google ID's GoogleIdTokenCredential: the identity token and display name read from a
// credential's data.
package com.google.android.libraries.identity.googleid;

import android.os.Bundle;

public class GoogleIdTokenCredential {
    public static final String TYPE_GOOGLE_ID_TOKEN_CREDENTIAL =
            "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL";
    public static final String BUNDLE_KEY_ID_TOKEN = "idToken";
    public static final String BUNDLE_KEY_DISPLAY_NAME = "displayName";
    public static final Companion Companion = new Companion();
    private final String idToken;
    private final String displayName;

    private GoogleIdTokenCredential(String idToken, String displayName) {
        this.idToken = idToken;
        this.displayName = displayName;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getDisplayName() {
        return displayName;
    }

    public static final class Companion {
        private Companion() {}

        /**
         * A bundle with no id token yields a credential whose token is null in this stub, unlike
         * the library, which throws GoogleIdTokenParsingException.
         */
        public GoogleIdTokenCredential createFrom(Bundle data) {
            return new GoogleIdTokenCredential(data.getString(BUNDLE_KEY_ID_TOKEN),
                    data.getString(BUNDLE_KEY_DISPLAY_NAME));
        }
    }
}
