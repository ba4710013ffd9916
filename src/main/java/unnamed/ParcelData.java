/*
 * Parcelable bag of string lists, typed lists, an item array, a count and a label. writeToParcel
 * writes them in a fixed order, and the reading side must follow that order exactly.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class ParcelData implements Parcelable {
    public static final Parcelable.Creator<ParcelData> CREATOR = new ParcelCreatorFactory(3);
    public ArrayList names;
    public ArrayList aliases;
    public ResultItem[] items;
    public int total;
    public String label;
    public ArrayList tags;
    public ArrayList hits;
    public ArrayList extras;

    @Override
    public int describeContents() {
        // 0 declares that the contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeStringList(this.names);
        parcel.writeStringList(this.aliases);
        // flags are passed on to each item's own writeToParcel.
        parcel.writeTypedArray(this.items, flags);
        parcel.writeInt(this.total);
        parcel.writeString(this.label);
        parcel.writeStringList(this.tags);
        parcel.writeTypedList(this.hits);
        parcel.writeTypedList(this.extras);
    }
}
