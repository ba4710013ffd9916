/*
 * Parcelable with no fields: writing only opens and closes an object header, and reading goes
 * through CREATOR.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableData extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ParcelableData> CREATOR = new CreatorFactory(6);

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.getClass();
        // Nothing is written between opening and closing the header, so the parcelled object is
        // empty.
        int headerPosition = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.finishObjectHeader(parcel, headerPosition);
    }
}
