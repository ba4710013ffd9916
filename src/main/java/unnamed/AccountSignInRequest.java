/*
 * Holds an immutable version code, account, session id and signed-in account, and writes them to a
 * Parcel as one framed object with numbered fields 1 to 4. The two ints each get an explicit
 * header before the raw value, while the two parcelables go through ParcelWriter.writeParcelable
 * with the caller's flags. Any reader must use the same ids and types.
 */
package unnamed;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class AccountSignInRequest extends m1 {
    public static final Parcelable.Creator<AccountSignInRequest> CREATOR = new CreatorFactory(22);

    public final int versionCode;
    public final Account account;
    public final int sessionId;
    public final GoogleSignInAccount signInAccount;

    public AccountSignInRequest(int versionCode, Account account, int sessionId, GoogleSignInAccount signInAccount) {
        this.versionCode = versionCode;
        this.account = account;
        this.sessionId = sessionId;
        this.signInAccount = signInAccount;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // The returned position is passed to finishObjectHeader at the end, so the frame covers
        // every field written between these two calls.
        int o = ParcelWriter.beginObjectHeader(out, 20293);
        // The 4 in this header matches the single 4-byte int written right after it. Field 3 uses
        // the same pattern.
        ParcelWriter.writeHeader(out, 1, 4);
        out.writeInt(this.versionCode);
        ParcelWriter.writeParcelable(out, 2, this.account, flags);
        ParcelWriter.writeHeader(out, 3, 4);
        out.writeInt(this.sessionId);
        ParcelWriter.writeParcelable(out, 4, this.signInAccount, flags);
        ParcelWriter.finishObjectHeader(out, o);
    }
}
