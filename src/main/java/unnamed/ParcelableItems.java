/*
 * Parcelable holder for a non-null list of items. It compares as an unordered collection and
 * writes the list as field 1 of a parcel object.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public final class ParcelableItems extends ParcelableBase {
    public static final Parcelable.Creator<ParcelableItems> CREATOR = new ParcelCreator(23);
    public final List items;

    public ParcelableItems(ArrayList arrayList) {
        Checks.notNull(arrayList);
        this.items = arrayList;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof ParcelableItems)) {
            return false;
        }
        List otherItems = ((ParcelableItems) obj).items;
        List ownItems = this.items;
        // Checking containment both ways ignores order and duplicates, so [a, a, b] equals [b, a].
        return ownItems.containsAll(otherItems) && otherItems.containsAll(ownItems);
    }

    @Override
    public final int hashCode() {
        // Hashing a HashSet of the items gives equal objects the same hash; for example, [a, a, b]
        // and [b, a] both hash as the set {a, b}.
        return Arrays.hashCode(new Object[]{new HashSet(this.items)});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The position returned by beginObject must be passed to endObject to close the object.
        int start = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeList(parcel, 1, this.items);
        ParcelWriter.endObject(parcel, start);
    }
}
