/*
 * Immutable boolean wrapper that compares and hashes by value. It writes itself as an object
 * header followed by field 1, tagged with size 4 and holding the int 1 or 0, and the header is
 * then closed.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class BooleanParcelable extends AbstractSafeParcelable {
   public static final Parcelable.Creator<BooleanParcelable> CREATOR = new BooleanCreator(2);
   public final boolean value;

   public BooleanParcelable(final boolean value) {
      this.value = value;
   }

   public final boolean equals(final Object o) {
      if (!(o instanceof BooleanParcelable)) {
         return false;
      }
      else {
         final BooleanParcelable booleanParcelable = (BooleanParcelable)o;
         return this.value == booleanParcelable.value;
      }
   }

   public final int hashCode() {
      // Boxes the value into an Object array, so equal values give equal hashes, consistent with
      // equals.
      return Arrays.hashCode(new Object[]{this.value});
   }

   public final void writeToParcel(Parcel parcel, final int n) {
      // The position returned here is needed by finishObjectHeader to complete the object's header
      // after the fields are written.
      int header = ParcelWriter.beginObjectHeader(parcel, 20293);
      ParcelWriter.writeHeader(parcel, 1, 4);
      parcel.writeInt(this.value ? 1 : 0);
      ParcelWriter.finishObjectHeader(parcel, header);
   }
}
