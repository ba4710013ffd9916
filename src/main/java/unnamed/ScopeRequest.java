/*
 * A Parcelable holding a version, mode, flags and an array of Scope. writeToParcel opens a header
 * block with Z, writes the three ints as fields 1 to 3, each declared four bytes long, writes the
 * scope array as field 4, and then passes the header position to a0.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;

public final class ScopeRequest extends m1 {
    public static final Parcelable.Creator<ScopeRequest> CREATOR = new CreatorFactory(24);
    public final int version;
    public final int mode;
    public final int flags;
    public final Scope[] scopes;

    public ScopeRequest(int i, int i2, int i3, Scope[] scopeArr) {
        this.version = i;
        this.mode = i2;
        this.flags = i3;
        this.scopes = scopeArr;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        int header = ParcelWriter.Z(parcel, 20293);
        ParcelWriter.Y(parcel, 1, 4);
        parcel.writeInt(this.version);
        ParcelWriter.Y(parcel, 2, 4);
        parcel.writeInt(this.mode);
        ParcelWriter.Y(parcel, 3, 4);
        parcel.writeInt(this.flags);
        ParcelWriter.W(parcel, 4, this.scopes, i);
        ParcelWriter.a0(parcel, header);
    }
}
