/*
 * Reads and writes versioned fields in a Parcel as size-prefixed records: an int size, an int id,
 * then the payload. writeField opens a record with a placeholder size and fills in the previous
 * record's size once the next record starts. seekField walks records forward from position until
 * it finds the id, passes end, or meets an id whose decimal text sorts after the one wanted. copy
 * builds a nested reader/writer at the parcel's current position, with a prefix indented by two
 * spaces and the same caches.
 */
package unnamed;

import android.os.Parcel;
import android.util.SparseIntArray;

public final class ParcelFieldWriter extends FieldParcelBase {
    public final int end;
    public int fieldId;
    public final Parcel parcel;
    public int position;
    public final String prefix;
    public final int start;
    public final SparseIntArray offsets = new SparseIntArray();
    public int currentField = -1;

    public ParcelFieldWriter(Parcel parcel) {
        // By default the range runs from the parcel's current position to its data size, with
        // fresh empty caches.
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new ArrayMap(0), new ArrayMap(0), new ArrayMap(0));
    }

    public ParcelFieldWriter(Parcel parcel, int start, int end, String prefix, ArrayMap readCache, ArrayMap writeCache, ArrayMap typeCache) {
        super(readCache, writeCache, typeCache);
        this.fieldId = -1;
        this.parcel = parcel;
        this.start = start;
        this.end = end;
        this.position = start;
        this.prefix = prefix;
    }

    @Override // unnamed.FieldParcelBase
    public final ParcelFieldWriter copy() {
        Parcel parcel = this.parcel;
        int dataPosition = parcel.dataPosition();
        // If no header has been read yet, the nested range runs to this one's end; otherwise it
        // stops at the start of the next record.
        int limit = this.position;
        if (limit == this.start) {
            limit = this.end;
        }
        return new ParcelFieldWriter(parcel, dataPosition, limit, StringBuilderUtils.join(new StringBuilder(), this.prefix, "  "), this.readCache, this.writeCache, this.typeCache);
    }

    @Override // unnamed.FieldParcelBase
    public final boolean seekField(int fieldId) {
        while (true) {
            int position = this.position;
            int current = this.fieldId;
            if (position >= this.end) {
                // Past the end, the search succeeds only if the last header read already carried
                // the wanted id.
                return current == fieldId;
            }
            if (current == fieldId) {
                return true;
            }
            // Ids are compared by their decimal text.
            if (String.valueOf(current).compareTo(String.valueOf(fieldId)) > 0) {
                return false;
            }
            this.parcel.setDataPosition(this.position);
            int size = this.parcel.readInt();
            this.fieldId = this.parcel.readInt();
            // size includes the 8-byte header, so adding it to the record start lands on the next
            // record.
            this.position = size + this.position;
        }
    }

    @Override // unnamed.FieldParcelBase
    public final void writeField(int fieldId) {
        int previous = this.currentField;
        SparseIntArray sparseIntArray = this.offsets;
        Parcel parcel = this.parcel;
        // Back-patch the size of the previous field before starting a new one.
        if (previous >= 0) {
            int offset = sparseIntArray.get(previous);
            int dataPosition = parcel.dataPosition();
            parcel.setDataPosition(offset);
            // The size counts from the size slot to the current position, header included: a field
            // opened at offset 100 with a 4-byte payload ends at 112 and stores 12.
            parcel.writeInt(dataPosition - offset);
            parcel.setDataPosition(dataPosition);
        }
        this.currentField = fieldId;
        sparseIntArray.put(fieldId, parcel.dataPosition());
        // A placeholder size of 0, filled in by the next writeField call.
        parcel.writeInt(0);
        parcel.writeInt(fieldId);
    }
}
