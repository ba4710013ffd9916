/*
 * Wraps one boolean in a parcelable value object that compares and hashes by that boolean and
 * writes it as a single field inside a headered parcel record.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class BooleanParcelable2 extends SafeParcelableBase {
    public static final Parcelable.Creator<BooleanParcelable2> CREATOR = new BooleanCreator(11);
    public final boolean value;

    public BooleanParcelable2(boolean value) {
        super();
        this.value = value;
    }

    @Override
    public boolean equals(Object other) {
        boolean result;
        // Any argument that is not a BooleanParcelable2, including null, is unequal; otherwise
        // only the stored booleans decide.
        if(!(other instanceof BooleanParcelable2)) {
            result = false;
        } else if(this.value == ((BooleanParcelable2)other).value) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{Boolean.valueOf(this.value)});
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The returned position must be passed to finishObjectHeader after all fields are written,
        // which closes the record.
        int headerPosition = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeHeader(parcel, 1, 4);
        // The boolean is written as the int 1 or 0.
        parcel.writeInt(this.value ? 1 : 0);
        ParcelWriter.finishObjectHeader(parcel, headerPosition);
    }
}
