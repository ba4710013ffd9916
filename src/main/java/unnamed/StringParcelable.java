/*
 * Parcelable wrapper around one string, compared by value and written as a single field numbered 1
 * inside a header block.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class StringParcelable extends SafeParcelableBase {
  public static final Parcelable.Creator<StringParcelable> CREATOR = new BooleanCreator(27);
  public final String value;

  public StringParcelable(String value) {
    this.value = value;
  }

  @Override
  public final boolean equals(Object obj) {
    if (!(obj instanceof StringParcelable)) {
      return false;
    }
    // A null value is passed to areEqual like any other.
    return ParcelWriter.areEqual(this.value, ((StringParcelable) obj).value);
  }

  @Override
  public final int hashCode() {
    // Hashes a one-element array, so equal values give equal hashes, null included.
    return Arrays.hashCode(new Object[]{this.value});
  }

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    // beginHeader returns a position that endHeader uses to close the block after the field is
    // written.
    int headerPosition = ParcelWriter.beginHeader(parcel, 20293);
    ParcelWriter.writeString(parcel, 1, this.value);
    ParcelWriter.endHeader(parcel, headerPosition);
  }
}
