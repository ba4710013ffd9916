/*
 * Error callback that routes a failure to one of four credential controller helpers, picked by the
 * kind fixed at construction. Each helper gets the exception together with the cancellation
 * signal, executor and CredentialManagerCallback stored here. The kind therefore has to match the
 * controller whose request produced these objects, or the result reaches the wrong handling path.
 */
package unnamed;

import android.os.CancellationSignal;

import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;
import androidx.credentials.playservices.controllers.blockstore.createrestorecredential.CredentialProviderCreateRestoreCredentialController;
import androidx.credentials.playservices.controllers.blockstore.getrestorecredential.CredentialProviderGetRestoreCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.createdigitalcredential.CreateDigitalCredentialController;

import java.util.concurrent.Executor;

public final class ExceptionForwarder implements ExceptionCallback {
    public final CredentialManagerCallback callback;
    public final CancellationSignal signal;
    public final Executor executor;
    public final int kind;

    /**
     * Stores the four values as given. Nothing is checked here, so null values reach the chosen
     * helper unchanged.
     */
    public ExceptionForwarder(final CancellationSignal signal, final Executor executor, final CredentialManagerCallback callback, final int kind) {
        this.kind = kind;
        this.signal = signal;
        this.executor = executor;
        this.callback = callback;
    }

    @Override
    public final void onError(final Exception ex) {
        int kind = this.kind;
        final CredentialManagerCallback callback = this.callback;
        final Executor executor = this.executor;
        final CancellationSignal signal = this.signal;
        // Kind 0 goes to the digital-credential create helper, 1 to the restore-credential create
        // helper and 2 to the restore-credential get helper. Every other value, including
        // negatives, goes to the Play Services provider helper.
        switch (kind) {
            case 0:
                CreateDigitalCredentialController.g(signal, executor, callback, ex);
                break;
            case 1:
                CredentialProviderCreateRestoreCredentialController.k(signal, executor, callback, ex);
                break;
            case 2:
                CredentialProviderGetRestoreCredentialController.j(signal, executor, callback, ex);
                break;
            default:
                CredentialProviderPlayServicesImpl.$r8$lambda$Z8tlc7Lp2cNhbHTy0dCxp0FF7rQ(signal, executor, callback, ex);
                break;
        }
    }
}
