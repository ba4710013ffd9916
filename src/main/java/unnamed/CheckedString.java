/*
 * Wraps a String together with a flag that is fixed at construction, and writes both to a Parcel
 * as numbered fields inside an object header. Equality and the hash use both the flag and the
 * string.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class CheckedString extends m1 {
  public static final Parcelable.Creator<CheckedString> CREATOR = new BooleanCreator(0);

  public final boolean checkNotNull;

  public final String value;

  public CheckedString(
    String value,
    boolean checkNotNull) {
    // The LifecycleBinder.checkNotNull call runs only when the flag is true, so with false a null
    // value is stored as is.
    if (checkNotNull) {
      LifecycleBinder.checkNotNull(value);
    }
    this.checkNotNull = checkNotNull;
    this.value = value;
  }

  @Override
  public final boolean equals(Object value) {
    if (this == value) {
      return true;
    }
    if (!(value instanceof CheckedString)) {
      return false;
    }
    CheckedString key = (CheckedString)value;
    return this.checkNotNull == key.checkNotNull
      && ParcelWriter.equal(this.value, key.value);
  }

  @Override
  public final int hashCode() {
    return Arrays.hashCode(new Object[]{
      this.checkNotNull,
      this.value
    });
  }

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    int start = ParcelWriter.beginObjectHeader(parcel, 20293);
    // Field 1 is a header declaring 4 bytes, followed by the int 1 or 0 for the flag. Field 2
    // holds the string, and finishObjectHeader closes the object opened at start.
    ParcelWriter.writeHeader(parcel, 1, 4);
    parcel.writeInt(this.checkNotNull ? 1 : 0);
    ParcelWriter.writeString(parcel, 2, this.value);
    ParcelWriter.finishObjectHeader(parcel, start);
  }
}
