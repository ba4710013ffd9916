/*
 * Play services client for the identity-credential service. It names the service interface
 * descriptor and the start action, and turns the connected binder into a service interface; the
 * other overrides return fixed values to the base client.
 */
package unnamed;

import com.google.android.gms.common.Feature;
import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public final class IdentityCredentialClient extends com.google.android.gms.common.internal.BaseGmsClient {
    @Override
    public final IInterface a(IBinder binder) {
        // Throws NullPointerException on a null binder before any lookup.
        binder.getClass();
        int code = IdentityCredentialStub.CODE;
        IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.identitycredentials.internal.IIdentityCredentialService");
        // A local interface that is a RemoteService is used directly; otherwise the binder is
        // wrapped in a RemoteServiceProxy under the same descriptor.
        return localInterface instanceof RemoteService ? (RemoteService) localInterface : new RemoteServiceProxy(binder, "com.google.android.gms.identitycredentials.internal.IIdentityCredentialService", 3);
    }

    @Override
    public final Feature[] d() {
        return ParcelUtils.FEATURES;
    }

    @Override
    public final int f() {
        return 17895000;
    }

    @Override
    public final String i() {
        return "com.google.android.gms.identitycredentials.internal.IIdentityCredentialService";
    }

    @Override
    public final String j() {
        return "com.google.android.gms.identitycredentials.service.START";
    }

    @Override
    public final boolean k() {
        return true;
    }

    @Override
    public final boolean o() {
        return true;
    }

    /**
     * Every argument is passed unchanged to BaseGmsClient.
     */
    public IdentityCredentialClient(Context context, Looper looper, int id, ClientSettings clientSettings, ConnectionCallback connectionCallback, ConnectionFailureListener failureListener, int options) {
        super(context, looper, id, clientSettings, connectionCallback, failureListener, options);
    }
}
