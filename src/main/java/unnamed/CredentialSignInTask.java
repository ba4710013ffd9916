/*
 * Defers a call on the sign-in-intent controller until invoke runs, passing the controller and the
 * stored exception to one of two static methods. The variant fixed at construction makes the
 * choice: 0 selects n, and any other value selects v.
 */
package unnamed;

import androidx.credentials.exceptions.GetCredentialException;
import androidx.credentials.playservices.controllers.identityauth.getsigninintent.CredentialProviderGetSignInIntentController;

public final class CredentialSignInTask implements Initializer {
    public final int variant;
    public final CredentialProviderGetSignInIntentController controller;
    public final GetCredentialException exception;

    public CredentialSignInTask(CredentialProviderGetSignInIntentController credentialProviderGetSignInIntentController, GetCredentialException getCredentialException, int i) {
        this.variant = i;
        this.controller = credentialProviderGetSignInIntentController;
        this.exception = getCredentialException;
    }

    @Override
    public final Object invoke() {
        // The chosen call's return value is passed back unchanged.
        switch (this.variant) {
            case 0:
                return CredentialProviderGetSignInIntentController.n(this.controller, this.exception);
            default:
                return CredentialProviderGetSignInIntentController.v(this.controller, this.exception);
        }
    }
}
