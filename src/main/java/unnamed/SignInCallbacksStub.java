/*
 * Binder stub for the Google sign-in callback interface that forwards a Status to one pending
 * result. resultType picks the accepted call: type 0 takes code 102 and type 1 takes code 103.
 * Each accepted call passes the Status to pendingResult.e and writes an empty reply. The other of
 * those two codes throws UnsupportedOperationException. Code 101 reads its data and ends in
 * ValueMapper.onUnsupportedCall, and unknown codes return false.
 */
package unnamed;

import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public final class SignInCallbacksStub extends SpBinderStub implements IInterface {
    public final SignInPendingResult pendingResult;
    public final int resultType;

    public SignInCallbacksStub(SignInPendingResult pendingResult, int resultType) {
        super("com.google.android.gms.auth.api.signin.internal.ISignInCallbacks", 1);
        this.resultType = resultType;
        this.pendingResult = pendingResult;
    }

    @Override
    public final boolean handleRequestOne(int code, Parcel data, Parcel reply) {
        int resultType = this.resultType;
        BasePendingResult pendingResult = (BasePendingResult) this.pendingResult;

        switch (code) {
            case 101: {
                // Values are read in the order the caller wrote them into the parcel, and the
                // account and status are not used further.
                GoogleSignInAccount account = (GoogleSignInAccount) ParcelReader.readTyped(data, GoogleSignInAccount.CREATOR);
                Status status = (Status) ParcelReader.readTyped(data, Status.CREATOR);
                ParcelReader.finishReading(data);

                ValueMapper.onUnsupportedCall();

                break;
            }
            case 102: {
                Status status = (Status) ParcelReader.readTyped(data, Status.CREATOR);
                ParcelReader.finishReading(data);

                // The status is read before resultType is checked, so the parcel is consumed even
                // when the call is refused.
                switch (resultType) {
                    case 0: {
                        pendingResult.e(status);
                        // Writing no exception and returning true reports the code as handled.
                        reply.writeNoException();
                        return true;
                    }
                    default: {
                        throw new UnsupportedOperationException();
                    }
                }
            }
            case 103: {
                Status status = (Status) ParcelReader.readTyped(data, Status.CREATOR);
                ParcelReader.finishReading(data);

                switch (resultType) {
                    case 1: {
                        pendingResult.e(status);
                        reply.writeNoException();
                        return true;
                    }
                    default: {
                        throw new UnsupportedOperationException();
                    }
                }
            }
            default: {
                // Codes other than 101 to 103 are reported as not handled.
                return false;
            }
        }

        return false;
    }
}
