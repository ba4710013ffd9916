/*
 * Parcelable value holding an id, two flags, a width and a height. writeToParcel writes them as a
 * header-framed record of five numbered fields, and CREATOR is a BooleanCreator built with 15.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableFlags extends SafeParcelBase {
    public static final Parcelable.Creator<ParcelableFlags> CREATOR = new BooleanCreator(15);
    public final boolean enabled;
    public final boolean visible;
    public final int id;
    public final int width;
    public final int height;

    public ParcelableFlags(int id, boolean enabled, boolean visible, int width, int height) {
        this.id = id;
        this.enabled = enabled;
        this.visible = visible;
        this.width = width;
        this.height = height;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The value returned by beginHeader goes back to finishHeader to close the record, so
        // every field write must sit between the two calls.
        int beginHeader = ParcelWriter.beginHeader(parcel, 20293);
        // Each field gets a header with its number and a size of 4 before its int; booleans are
        // stored as 1 or 0, and field numbers 1 to 5 in this order define the layout.
        ParcelWriter.writeFieldHeader(parcel, 1, 4);
        parcel.writeInt(this.id);
        ParcelWriter.writeFieldHeader(parcel, 2, 4);
        parcel.writeInt(this.enabled ? 1 : 0);
        ParcelWriter.writeFieldHeader(parcel, 3, 4);
        parcel.writeInt(this.visible ? 1 : 0);
        ParcelWriter.writeFieldHeader(parcel, 4, 4);
        parcel.writeInt(this.width);
        ParcelWriter.writeFieldHeader(parcel, 5, 4);
        parcel.writeInt(this.height);
        ParcelWriter.finishHeader(parcel, beginHeader);
    }
}
