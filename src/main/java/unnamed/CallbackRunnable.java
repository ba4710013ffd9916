/*
 * Runnable that defers one call on a stored CredentialManagerCallback and picks the target from
 * the integer given at construction. Codes 0 and 1 go to CreatePublicKeyCredentialController, 2
 * through 9 to static methods of CredentialProviderPlayServicesImpl, 10 to
 * GetCredentialController, and 11 to a ResponseUtils companion method. Every other code goes to
 * SignalCredentialStateController. Each run makes exactly one call and then returns, passing the
 * callback through unchanged.
 */
package unnamed;

import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;
import androidx.credentials.playservices.controllers.ResponseUtils;
import androidx.credentials.playservices.controllers.identitycredentials.createpublickeycredential.CreatePublicKeyCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.getcredential.GetCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.signalcredentialstate.SignalCredentialStateController;

public final class CallbackRunnable implements Runnable {
    /**
     * Fixed at construction, so a given instance always dispatches to the same target every time
     * it runs.
     */
    public final int kind;
    /**
     * Sole argument handed to whichever target kind selects; it is never replaced after
     * construction.
     */
    public final CredentialManagerCallback callback;

    public CallbackRunnable(CredentialManagerCallback credentialManagerCallback, int i) {
        this.kind = i;
        this.callback = credentialManagerCallback;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                CreatePublicKeyCredentialController.i(this.callback);
                return;
            case 1:
                CreatePublicKeyCredentialController.h(this.callback);
                return;
            case 2:
                CredentialProviderPlayServicesImpl.$r8$lambda$e26_TJ45BetGQtJZIcAQ5s9rm3c(this.callback);
                return;
            case 3:
                CredentialProviderPlayServicesImpl.$r8$lambda$v2_cK85gsZZQw32xnN1qU13GbKQ(this.callback);
                return;
            case 4:
                CredentialProviderPlayServicesImpl.$r8$lambda$eKxW_gs1lUPICybr1syVFaQsVp0(this.callback);
                return;
            case 5:
                CredentialProviderPlayServicesImpl.$r8$lambda$Qhj5bSmYMsKY2IK3G30xvMhtcXQ(this.callback);
                return;
            case 6:
                CredentialProviderPlayServicesImpl.$r8$lambda$hCjUIdJpkFZZ_R4jPEVDfW9xTXk(this.callback);
                return;
            case 7:
                CredentialProviderPlayServicesImpl.$r8$lambda$v5kLi_w59Ybz8Cu6DmJc3hm3YW4(this.callback);
                return;
            case 8:
                CredentialProviderPlayServicesImpl.$r8$lambda$ZmeORH0b9a1FJ17DY04w0WU6DDE(this.callback);
                return;
            case 9:
                CredentialProviderPlayServicesImpl.$r8$lambda$27hAKj8hhFiHQnNA1lTKsiG_Oxw(this.callback);
                return;
            case 10:
                GetCredentialController.d(this.callback);
                return;
            case 11:
                ((ResponseUtils.Companion) null).b(this.callback);
                return;
            // Any code outside 0..11, including negative values, lands here rather than throwing.
            default:
                SignalCredentialStateController.g(this.callback);
                return;
        }
    }
}
