/*
 * Defers one call into CredentialProviderFrameworkImpl with the stored callback and returns its
 * result when invoke() runs. The type given at construction picks the static method: 0 calls c, 1
 * calls a, 2 calls b, 3 calls d, and any other value calls e.
 */
package unnamed;

import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.CredentialProviderFrameworkImpl;

public final class CredentialCallbackInvoker implements Provider4 {
    public final CredentialManagerCallback callback;
    public final int type;

    public CredentialCallbackInvoker(CredentialManagerCallback credentialManagerCallback, int i) {
        this.type = i;
        this.callback = credentialManagerCallback;
    }

    @Override // unnamed.Provider4
    public final Object invoke() {
        int i = this.type;
        CredentialManagerCallback credentialManagerCallback = this.callback;
        // The callback is passed on unchanged; this class adds nothing to what the chosen
        // framework method returns.
        switch (i) {
            case 0:
                return CredentialProviderFrameworkImpl.c(credentialManagerCallback);
            case 1:
                return CredentialProviderFrameworkImpl.a(credentialManagerCallback);
            case 2:
                return CredentialProviderFrameworkImpl.b(credentialManagerCallback);
            case 3:
                return CredentialProviderFrameworkImpl.d(credentialManagerCallback);
            default:
                return CredentialProviderFrameworkImpl.e(credentialManagerCallback);
        }
    }
}
