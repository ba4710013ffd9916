/*
 * Defers delivering an exception to a credential manager callback, so one Runnable class serves
 * several credential controllers. kind picks the static handler that receives the stored callback
 * and exception when run executes.
 */
package unnamed;

import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;
import androidx.credentials.playservices.controllers.blockstore.createrestorecredential.CredentialProviderCreateRestoreCredentialController;
import androidx.credentials.playservices.controllers.blockstore.getrestorecredential.CredentialProviderGetRestoreCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.createdigitalcredential.CreateDigitalCredentialController;

public final class ExceptionCallbackRunnable implements Runnable {
    public final CredentialManagerCallback callback;
    public final Exception exception;
    /**
     * 0 routes to the digital credential creation controller, 1 to restore credential creation, 2
     * to restore credential retrieval, and any other value to the Play Services provider
     * implementation.
     */
    public final int kind;

    public ExceptionCallbackRunnable(CredentialManagerCallback callback, Exception exception, int kind) {
        super();
        this.kind = kind;
        this.callback = callback;
        this.exception = exception;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0: {
                CreateDigitalCredentialController.e(this.callback, this.exception);
                break;
            }
            case 1: {
                CredentialProviderCreateRestoreCredentialController.g(this.callback, this.exception);
                break;
            }
            case 2: {
                CredentialProviderGetRestoreCredentialController.i(this.callback, this.exception);
                break;
            }
            // Covers every kind other than 0, 1 and 2, so an unexpected value still reaches a
            // handler instead of being dropped.
            default: {
                CredentialProviderPlayServicesImpl.$r8$lambda$AS0yfz0pVQO1Ewzm5zGeHqWtm6I(this.callback, this.exception);
                break;
            }
        }
    }
}
