/*
 * Wraps one boolean and writes it to a Parcel as a single field of a safe-parcel object.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class BooleanSafeParcelable extends SafeParcelBase {

    public static final Parcelable.Creator<BooleanSafeParcelable> CREATOR = new MultiTypeCreator(11);
    public final boolean enabled;

    public BooleanSafeParcelable(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The position returned here is passed to finishObject to close the object, and every
        // field is written between those two calls.
        int start = ParcelWriter.beginObject(parcel, 20293);
        // Field 1 is declared with 4 as its second argument, which matches the 4-byte int, 1 or 0,
        // written next.
        ParcelWriter.writeFieldHeader(parcel, 1, 4);
        parcel.writeInt(this.enabled ? 1 : 0);
        ParcelWriter.finishObject(parcel, start);
    }
}
