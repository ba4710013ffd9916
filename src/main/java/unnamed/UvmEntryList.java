/*
 * Parcelable list of mt4 entries that can be written to a parcel or encoded as nested JSON arrays.
 * Equality and hashing treat the list as a set, ignoring order and duplicates.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public final class UvmEntryList extends AbstractSafeParcelable {

    /**
     * Rebuilds instances from a parcel through a ParcelCreator.
     */
    public static final Parcelable.Creator<UvmEntryList> CREATOR =
            new ParcelCreator(4);
    public final List entries;

    public UvmEntryList(ArrayList entries) {
        this.entries = entries;
    }

    /**
     * Each entry becomes the array [a, b, c]. A null list gives an empty array, and a JSON error
     * gives null.
     */
    public final JSONArray toJsonArray() {
        final JSONArray result;
        try {
            result = new JSONArray();

            if (entries == null) {
                return result;
            }

            for (int i = 0; i < entries.size(); i++) {
                final mt4 entry = (mt4) entries.get(i);
                final JSONArray jsonEntry = new JSONArray();
                jsonEntry.put(entry.a);
                jsonEntry.put(entry.b);
                jsonEntry.put(entry.c);
                // Putting each entry at the running index keeps the JSON order equal to the list
                // order.
                result.put(i, jsonEntry);
            }
        } catch (final JSONException e) {
            DebugLog.report("Error encoding UvmEntries to JSON object", e);
            return null;
        }
        return result;
    }

    @Override
    public final boolean equals(Object object) {
        if (!(object instanceof UvmEntryList)) {
            return false;
        }
        final UvmEntryList other = (UvmEntryList) object;
        // Mutual containsAll makes [x, x, y] equal [y, x]. Two null lists are equal, but a null
        // list never equals a non-null one.
        return entries != null && other.entries != null
                ? entries.containsAll(other.entries) && other.entries.containsAll(entries)
                : entries == null && other.entries == null;
    }

    @Override
    public final int hashCode() {
        // Hashing a HashSet copy keeps hashCode in line with the set-style equals, so [x, y] and
        // [y, x, x] hash alike.
        return Arrays.hashCode(new Object[] { entries == null ? null : new HashSet(entries) });
    }

    @Override
    public final void writeToParcel(Parcel parcel, int n) {
        // The handle from beginObjectHeader must be passed to finishObjectHeader after the fields
        // are written; the list goes in field 1.
        int n2 = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeList(parcel, 1, entries);
        ParcelWriter.finishObjectHeader(parcel, n2);
    }
}
