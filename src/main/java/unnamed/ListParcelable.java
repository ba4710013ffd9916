/*
 * Parcelable holding a sequence number and a list, written in a field-numbered object layout by
 * the ParcelWriter helpers.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public final class ListParcelable extends SafeParcelableBase {
    public static final Parcelable.Creator<ListParcelable> CREATOR = new CreatorFactory(15);

    public final int sequence;

    public List items;

    public ListParcelable(int i, List list) {
        this.sequence = i;
        this.items = list;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // beginObject returns the start position that finishObject needs to close the object.
        // Field 1 gets a header declaring 4 bytes to match the single int written next, and field
        // 2 holds the list.
        int start = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.sequence);
        ParcelWriter.writeList(parcel, 2, this.items);
        ParcelWriter.finishObject(parcel, start);
    }
}
