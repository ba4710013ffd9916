/*
 * Wraps a password-credential controller as a no-argument provider whose invoke call forwards to
 * one of two static controller methods, chosen by a kind number fixed at construction.
 */
package unnamed;

import androidx.credentials.playservices.controllers.identitycredentials.createpasswordcredential.CreatePasswordCredentialController;

public final class ControllerAction implements Provider4 {
    public final CreatePasswordCredentialController controller;
    public final int kind;

    public ControllerAction(CreatePasswordCredentialController createPasswordCredentialController, int i) {
        this.kind = i;
        this.controller = createPasswordCredentialController;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        CreatePasswordCredentialController createPasswordCredentialController = this.controller;
        // Kind 0 calls c; every other kind value, not only 1, falls through to h.
        switch (i) {
            case 0:
                return CreatePasswordCredentialController.c(createPasswordCredentialController);
            default:
                return CreatePasswordCredentialController.h(createPasswordCredentialController);
        }
    }
}
