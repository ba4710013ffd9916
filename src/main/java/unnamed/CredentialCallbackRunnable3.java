/*
 * Defers handing an exception, executor and callback to one of four Play services credential
 * helpers, chosen by type when invoke runs. Values 0, 1 and 2 select the digital, create-restore
 * and get-restore controllers. Any other value, including the 3 that the three-argument
 * constructor sets, goes to the Play services provider implementation.
 */
package unnamed;

import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;
import androidx.credentials.playservices.controllers.blockstore.createrestorecredential.CredentialProviderCreateRestoreCredentialController;
import androidx.credentials.playservices.controllers.blockstore.getrestorecredential.CredentialProviderGetRestoreCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.createdigitalcredential.CreateDigitalCredentialController;

import java.util.concurrent.Executor;

public final
class CredentialCallbackRunnable3
    implements Provider4
{
    public final int type;
    public final Executor executor;
    public final CredentialManagerCallback callback;
    public final Exception exception;

    public CredentialCallbackRunnable3(Executor executor, CredentialManagerCallback callback, Exception exception, int type)
    {
        this.type = type;
        this.executor = executor;
        this.callback = callback;
        this.exception = exception;
    }

    /**
     * The argument order differs from the four-argument constructor. type is fixed at 3, which
     * reaches the default branch of invoke.
     */
    public CredentialCallbackRunnable3(Exception exception, Executor executor, CredentialManagerCallback type)
    {
        this.type = 3;
        this.exception = exception;
        this.executor = executor;
        this.callback = type;
    }

    @Override
    public final Object invoke()
    {
        // The fields are read into locals before the switch, and each branch returns whatever its
        // helper returns.
        int i = this.type;
        Exception exception = this.exception;
        Executor executor = this.executor;
        CredentialManagerCallback callback = this.callback;
        switch (i)
        {
            case 0:
                return CreateDigitalCredentialController.m(exception, executor, callback);
            case 1:
                return CredentialProviderCreateRestoreCredentialController.e(exception, executor, callback);
            case 2:
                return CredentialProviderGetRestoreCredentialController.c(exception, executor, callback);
            default:
                return CredentialProviderPlayServicesImpl.$r8$lambda$I96JcpYfaG8OJdM_2J7UmFIJHiE(exception, executor, callback);
        }
    }
}
