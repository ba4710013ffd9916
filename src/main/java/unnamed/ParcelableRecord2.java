/*
 * Parcelable record of a long timestamp and three byte arrays held as ByteChunk values. equals and
 * hashCode use the same four fields. writeToParcel emits them as tagged fields 1 to 4 between the
 * begin and finish header calls. CREATOR comes from ParcelCreator(22).
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class ParcelableRecord2 extends SafeParcelableBase {

    public final long timestamp;
    public final ByteChunk firstPart;
    public final ByteChunk secondPart;
    public final ByteChunk thirdPart;

    public static final Parcelable.Creator<ParcelableRecord2> CREATOR = new ParcelCreator(22);

    /**
     * Each array is checked and converted with its full length before super() runs. A null array
     * stops construction, at the latest when its length is read.
     */
    public ParcelableRecord2(long timestamp, byte[] firstPart, byte[] secondPart, byte[] thirdPart) {
        LifecycleBinder.requireNonNull(firstPart);
        ByteChunk kr5First = ByteChunk.copyFrom(firstPart.length, firstPart);
        LifecycleBinder.requireNonNull(secondPart);
        ByteChunk kr5Second = ByteChunk.copyFrom(secondPart.length, secondPart);
        LifecycleBinder.requireNonNull(thirdPart);
        ByteChunk kr5Third = ByteChunk.copyFrom(thirdPart.length, thirdPart);
        super();
        this.timestamp = timestamp;
        this.firstPart = kr5First;
        this.secondPart = kr5Second;
        this.thirdPart = kr5Third;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof ParcelableRecord2) {
            ParcelableRecord2 watchObj = (ParcelableRecord2) obj;
            // The primitive timestamp is compared first; the three chunks are then compared in
            // order through ParcelWriter.objectsEqual.
            if (this.timestamp == watchObj.timestamp) {
                if (ParcelWriter.objectsEqual(this.firstPart, watchObj.firstPart)) {
                    if (ParcelWriter.objectsEqual(this.secondPart, watchObj.secondPart)) {
                        if (ParcelWriter.objectsEqual(this.thirdPart, watchObj.thirdPart)) { return true; }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Boxes the timestamp and hashes it together with the three chunks in field order, the
        // same fields that equals compares.
        Object[] listParts = new Object[4];
        listParts[0] = this.timestamp;
        ByteChunk part1 = this.secondPart;
        ByteChunk part2 = this.thirdPart;
        listParts[1] = this.firstPart;
        listParts[2] = part1;
        listParts[3] = part2;
        return Arrays.hashCode(listParts);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The returned start position must be passed to finishObjectHeader after every field is
        // written.
        int originalStartPosition = ParcelWriter.beginObjectHeader(parcel, 20293);
        // Field 1 gets a header declaring 8 bytes, the size of the long written next; the header
        // must come before the value.
        ParcelWriter.writeHeader(parcel, 1, 8);
        parcel.writeLong(this.timestamp);
        ParcelWriter.writeByteArray(parcel, 2, this.firstPart.toBytes());
        ParcelWriter.writeByteArray(parcel, 3, this.secondPart.toBytes());
        ParcelWriter.writeByteArray(parcel, 4, this.thirdPart.toBytes());
        ParcelWriter.finishObjectHeader(parcel, originalStartPosition);
    }

}
