/*
 * Client-side Binder proxy for the install referrer service. requestReferrer writes the interface
 * token and a Bundle into a request Parcel, sends transaction code 1 through the remote IBinder,
 * and turns the reply into a Bundle or null.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class InstallReferrerServiceProxy implements InstallReferrerService, IInterface {
    public final IBinder remote;

    public InstallReferrerServiceProxy(IBinder binder) {
        this.remote = binder;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    public final Bundle requestReferrer(Bundle bundle) throws RemoteException {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
        int unusedFlag = ParcelHelper.flag;
        // Marks the bundle as present before writing it
        data.writeInt(1);
        // bundle must be non-null, since writeToParcel is called on it directly.
        bundle.writeToParcel(data, 0);
        Parcel reply = Parcel.obtain();
        try {
            // Flags 0 make this a blocking two-way call; readException rethrows any exception the
            // remote side wrote into the reply.
            this.remote.transact(1, data, reply, 0);
            reply.readException();
        } catch (RuntimeException e) {
            // On a runtime failure the reply is recycled before rethrowing, while the finally
            // block recycles the request parcel in every case.
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
        Bundle result;
        // A leading 0 in the reply means the service returned no bundle, so null is returned.
        if (reply.readInt() == 0) {
            result = null;
        } else {
            result = Bundle.CREATOR.createFromParcel(reply);
        }
        reply.recycle();
        return result;
    }
}
