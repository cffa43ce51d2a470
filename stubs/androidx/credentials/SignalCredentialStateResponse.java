// Stand-in for androidx.credentials' SignalCredentialStateResponse: the outcome of a credential state signal.
package androidx.credentials;

public class SignalCredentialStateResponse {
}
