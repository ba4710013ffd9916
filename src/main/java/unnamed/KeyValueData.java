/*
 * Parcelable holding a flag, a byte array and a text, compared by content. It is written as one
 * headed block of three numbered fields, and the header is finished after the last field.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.Objects;

public final class KeyValueData extends m1 {
    public static final Parcelable.Creator<KeyValueData> CREATOR;
    public final boolean flag;
    public final byte[] bytes;
    public final String text;

    public KeyValueData(final String text, final byte[] bytes, final boolean flag) {
        // Only a set flag runs the not-null checks on bytes and text; with the flag clear, either
        // may stay null, which the Arrays and Objects calls below accept.
        if (flag) {
            LifecycleBinder.checkNotNull((Object) bytes);
            LifecycleBinder.checkNotNull((Object) text);
        }
        this.flag = flag;
        this.bytes = bytes;
        this.text = text;
    }

    public final boolean equals(final Object o) {
        return this == o || (o instanceof KeyValueData && this.flag == ((KeyValueData) o).flag && Arrays.equals(this.bytes, ((KeyValueData) o).bytes) && Objects.equals(this.text, ((KeyValueData) o).text));
    }

    public final int hashCode() {
        return Arrays.hashCode(this.bytes) + Objects.hash(new Object[] { this.flag, this.text }) * 31;
    }

    public final void writeToParcel(final Parcel parcel, final int n) {
        final int header = ParcelWriter.beginHeader(parcel, 20293);
        // Field 1 gets its header here and its value from the following writeInt, since the flag
        // is stored as the int 1 or 0.
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt((int)(this.flag ? 1 : 0));
        ParcelWriter.writeByteArray(parcel, 2, this.bytes);
        ParcelWriter.writeString(parcel, 3, this.text);
        ParcelWriter.finishHeader(parcel, header);
    }

    static {
        CREATOR = (Parcelable.Creator)new BooleanCreator(1);
    }
}
