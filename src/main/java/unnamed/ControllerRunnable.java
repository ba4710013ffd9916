/*
 * Runnable that calls one of two static methods on a public-key credential controller, chosen by
 * an integer mode fixed at construction.
 */
package unnamed;

import androidx.credentials.playservices.controllers.identitycredentials.createpublickeycredential.CreatePublicKeyCredentialController;

public final class ControllerRunnable implements Runnable {

    public final int mode;

    public final CreatePublicKeyCredentialController controller;

    public ControllerRunnable(CreatePublicKeyCredentialController controller, int i) {
        this.mode = i;
        this.controller = controller;
    }

    @Override
    public final void run() {
        // Mode 0 runs l on the controller, and any other value, not just 1, falls through to c.
        switch (this.mode) {
            case 0:
                CreatePublicKeyCredentialController.l(this.controller);
                return;
            default:
                CreatePublicKeyCredentialController.c(this.controller);
                return;
        }
    }
}
