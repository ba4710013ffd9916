/*
 * Runnable that delivers a CreateCredentialException to a CreatePublicKeyCredentialController by
 * calling one of that controller's two static methods, chosen by kind when it runs.
 */
package unnamed;

import androidx.credentials.exceptions.CreateCredentialException;
import androidx.credentials.playservices.controllers.identitycredentials.createpublickeycredential.CreatePublicKeyCredentialController;

public final class CredentialErrorRunnable implements Runnable {

	// selects which controller callback receives the error
	public final int kind;
	public final CreatePublicKeyCredentialController controller;
	public final CreateCredentialException error;

	
	public CredentialErrorRunnable(CreatePublicKeyCredentialController controller,
				   CreateCredentialException error, int kind) {
		this.kind = kind;
		this.controller = controller;
		this.error = error;
	}

	@Override
	public final void run() {
		// Kind 0 calls p; any other value, not just 1, goes to r.
		switch (kind) {
			case 0:
				CreatePublicKeyCredentialController.p(controller, error);
				return;
			default:
				CreatePublicKeyCredentialController.r(controller, error);
				return;
		}
	}

}
