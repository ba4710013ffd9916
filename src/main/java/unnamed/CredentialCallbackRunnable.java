/*
 * Stores a credential-manager callback, a Holder and an int, and on run passes the callback and
 * Holder to one static controller method picked by that int.
 */
package unnamed;

import androidx.credentials.CredentialManagerCallback;

/** Hands a callback and its result to the credential controller selected by {@code mode}. */
public final class CredentialCallbackRunnable implements Runnable {
    /**
     * 0 selects create-restore, 1 get-restore, 2 the Play Services implementation; every other
     * value, negatives included, reaches the signal-credential-state controller.
     */
    public final int mode;
    public final CredentialManagerCallback callback;
    public final Holder request;

    /**
     * Parameters arrive as callback, holder, mode, not in field order, so callers must pass the
     * selector last.
     */
    public CredentialCallbackRunnable(CredentialManagerCallback CredentialManagerCallback, Holder holder, int i) {
        this.mode = i;
        this.callback = CredentialManagerCallback;
        this.request = holder;
    }

    @Override
    public final void run() {
        int i = this.mode;
        Holder holder = this.request;
        CredentialManagerCallback CredentialManagerCallback = this.callback;
        // Each branch returns right after its call, so exactly one controller receives the pair
        // per run.
        switch (i) {
            case 0:
                androidx.credentials.playservices.controllers.blockstore.createrestorecredential.CredentialProviderCreateRestoreCredentialController.h(CredentialManagerCallback, holder);
                return;
            case 1:
                androidx.credentials.playservices.controllers.blockstore.getrestorecredential.CredentialProviderGetRestoreCredentialController.k(CredentialManagerCallback, holder);
                return;
            case 2:
                androidx.credentials.playservices.CredentialProviderPlayServicesImpl.$r8$lambda$EfEsA0oxTYc7AqOZZSNy2cLCz_o(CredentialManagerCallback, holder);
                return;
            default:
                androidx.credentials.playservices.controllers.identitycredentials.signalcredentialstate.SignalCredentialStateController.f(CredentialManagerCallback, holder);
                return;
        }
    }
}
