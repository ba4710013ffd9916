/*
 * Parcelable with no fields of its own: writeToParcel opens a header and closes it at once, and
 * CREATOR is a CreatorFactory built with 5.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableItem2 extends SafeParcelableBase {

    public static final Parcelable.Creator<ParcelableItem2> CREATOR = new CreatorFactory(5);

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        ParcelWriter.finishHeader(out, ParcelWriter.beginHeader(out, 20293));
    }

    public ParcelableItem2() {
    }
}
