/*
 * Defers a call to one of two static handlers on CredentialProviderCreatePasswordController, so
 * the stored controller and CreateCredentialException can be handed to any executor as a Runnable.
 * The mode given at construction picks the handler: 0 runs d and any other value runs i.
 */
package unnamed;

import androidx.credentials.exceptions.CreateCredentialException;
import androidx.credentials.playservices.controllers.identityauth.createpassword.CredentialProviderCreatePasswordController;

public final class CreatePasswordCallbackRunnable implements Runnable {
    public final CredentialProviderCreatePasswordController mCredentialProviderCreatePasswordController;
    public final CreateCredentialException mException;
    /**
     * Only 0 is distinguished; every other value, negatives included, falls to the default branch.
     */
    public final int mMode;

    public CreatePasswordCallbackRunnable(CredentialProviderCreatePasswordController credentialProviderCreatePasswordController, CreateCredentialException createCredentialException, int mode) {
        this.mMode = mode;
        this.mCredentialProviderCreatePasswordController = credentialProviderCreatePasswordController;
        this.mException = createCredentialException;
    }

    @Override
    public final void run() {
        // All three fields are final, so every run passes the same controller and exception pair.
        CreateCredentialException createCredentialException = this.mException;
        CredentialProviderCreatePasswordController credentialProviderCreatePasswordController = this.mCredentialProviderCreatePasswordController;
        switch (this.mMode) {
            case 0:
                CredentialProviderCreatePasswordController.d(credentialProviderCreatePasswordController, createCredentialException);
                return;
            default:
                CredentialProviderCreatePasswordController.i(credentialProviderCreatePasswordController, createCredentialException);
                return;
        }
    }
}
