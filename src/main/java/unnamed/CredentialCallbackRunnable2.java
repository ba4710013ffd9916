/*
 * Defers delivery of a credential response to a callback as a Runnable. When kind is 0, run passes
 * both to a static method of CredentialProviderGetRestoreCredentialController; for any other value
 * it passes them to a ResponseUtils.Companion method.
 */
package unnamed;

import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.GetCredentialResponse;
import androidx.credentials.playservices.controllers.ResponseUtils;
import androidx.credentials.playservices.controllers.blockstore.getrestorecredential.CredentialProviderGetRestoreCredentialController;

public final class CredentialCallbackRunnable2 implements Runnable {

    /**
     * Fixed at construction and read only in run, where it picks which of the two calls receives
     * callback and response.
     */
    public final int kind;
    public final CredentialManagerCallback callback;
    public final GetCredentialResponse response;

    public CredentialCallbackRunnable2(final CredentialManagerCallback callback, final GetCredentialResponse response,
                                       final int kind) {
        this.kind = kind;
        this.callback = callback;
        this.response = response;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                CredentialProviderGetRestoreCredentialController.d(callback, response);
                return;
            default:
                ((ResponseUtils.Companion) null).c(callback, response);
                return;
        }

    }
}
