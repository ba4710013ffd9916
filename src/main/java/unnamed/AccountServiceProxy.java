/*
 * Fetches an Account from a remote Binder service. The inherited remote binder and interface
 * descriptor frame the request, and the reply parcel is decoded into an Account.
 */
package unnamed;

import android.accounts.Account;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AccountServiceProxy extends AccountServiceBase implements AccountAccessor {
    public AccountServiceProxy(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }

    public final Account getAccount() throws RemoteException {
        Parcel parcelObtain = Parcel.obtain();
        parcelObtain.writeInterfaceToken(super.descriptor);
        Parcel parcelObtain2 = Parcel.obtain();
        try {
            // Sends transaction code 2 with flags 0, which is a blocking two-way call.
            // readException rethrows any exception the remote side wrote into the reply.
            super.remote.transact(2, parcelObtain, parcelObtain2, 0);
            parcelObtain2.readException();
        } catch (RuntimeException e) {
            parcelObtain2.recycle();
            throw e;
        } finally {
            parcelObtain.recycle();
        }
        Account account = (Account) ParcelUtils.readTyped(parcelObtain2, Account.CREATOR);
        parcelObtain2.recycle();
        return account;
    }
}
