/*
 * Parcelable m1 type with no fields. writeToParcel only brackets an empty body with m35.Z(parcel,
 * 20293) and m35.a0, and CREATOR is w43 variant 10.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class r34 extends m1 {
    public static final Parcelable.Creator<r34> CREATOR = new w43(10);

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        m35.a0(parcel, m35.Z(parcel, 20293));
    }
}
