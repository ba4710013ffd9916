/*
 * Provider4 whose invoke passes the stored Callback3 and Holder to a companion method chosen by
 * kind. Kind 0 goes to CredentialProviderController's b, kind 1 to its a, and any other value to
 * ImportCredentialsController's a. The result is returned as is and nothing is cached, so each
 * invoke repeats the call.
 */
package unnamed;

import androidx.credentials.playservices.controllers.CredentialProviderController;
import androidx.credentials.providerevents.playservices.controller.ImportCredentialsController;

public final class SelectorThunk implements Provider4 {
    public final int kind;
    public final Callback3 context;
    public final Holder param;

    public SelectorThunk(Callback3 callback, Holder holder, int kind) {
        this.kind = kind;
        this.context = callback;
        this.param = holder;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ((CredentialProviderController.Companion) null).b(this.context, this.param);
            case 1:
                return ((CredentialProviderController.Companion) null).a(this.context, this.param);
            default:
                return ((ImportCredentialsController.Companion) null).a(this.context, this.param);
        }
    }
}
