/*
 * Runnable that hands a stored CreateCredentialException, together with the controller, to one of
 * two static methods of CreateDigitalCredentialController, so the call can be packaged and run
 * later.
 */
package unnamed;

import androidx.credentials.exceptions.CreateCredentialException;
import androidx.credentials.playservices.controllers.identitycredentials.createdigitalcredential.CreateDigitalCredentialController;

public final class CredentialErrorRunnable2 implements Runnable {
    public final int variant;
    public final CreateCredentialException exception;
    public final CreateDigitalCredentialController controller;

    public CredentialErrorRunnable2(CreateDigitalCredentialController controller, CreateCredentialException createCredentialException, int i) {
        this.variant = i;
        this.controller = controller;
        this.exception = createCredentialException;
    }

    @Override
    public final void run() {
        CreateCredentialException createCredentialException;
        // Variant 0 calls j. Every other value calls l. The exception is passed on unchanged in
        // both cases.
        switch (this.variant) {
            case 0:
                createCredentialException = this.exception;
                CreateDigitalCredentialController.j(this.controller, createCredentialException);
                break;
            default:
                createCredentialException = this.exception;
                CreateDigitalCredentialController.l(this.controller, createCredentialException);
                break;
        }
    }
}
