/*
 * Parcelable holder of one String, equal and hashed by that value, and written as field 1 inside a
 * header block; CREATOR is a BooleanCreator built with 16.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class ParcelableString extends m1 {
    public static final Parcelable.Creator<ParcelableString> CREATOR = new BooleanCreator(16);
    public final String value;

    public ParcelableString(String str) {
        LifecycleBinder.requireValue(str);
        this.value = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof ParcelableString)) {
            return false;
        }
        ParcelableString parcelableString = (ParcelableString) obj;
        return this.value.equals(parcelableString.value);
    }

    @Override
    public final int hashCode() {
        // Arrays.hashCode of one element gives 31 + value.hashCode(), consistent with equals.
        return Arrays.hashCode(new Object[]{this.value});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The position from beginHeader is handed back to finishHeader, so field writes belong
        // between the two calls.
        int beginHeader = ParcelWriter.beginHeader(parcel, 20293);
        ParcelWriter.writeString(parcel, 1, this.value);
        ParcelWriter.finishHeader(parcel, beginHeader);
    }
}
