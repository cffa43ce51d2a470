// Stand-in for androidx.credentials' GetCredentialRequest: the credential options asked for.
package androidx.credentials;

import java.util.ArrayList;
import java.util.List;

/**
 * Building with no options gives an empty request here, while the library rejects an empty option
 * list.
 */
public class GetCredentialRequest {
    final List<CredentialOption> credentialOptions;

    private GetCredentialRequest(List<CredentialOption> credentialOptions) {
        this.credentialOptions = credentialOptions;
    }

    public static final class Builder {
        private final List<CredentialOption> options = new ArrayList<>();

        public Builder addCredentialOption(CredentialOption option) {
            options.add(option);
            return this;
        }

        public GetCredentialRequest build() {
            return new GetCredentialRequest(new ArrayList<>(options));
        }
    }
}
