/*
 * Wraps a Bundle so it can be sent through a Parcel. CREATOR reads it back, and writeToParcel
 * writes the bundle as field 1 between an object header that is opened and then closed at the
 * returned position.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class BundleParcelable2 extends AbstractSafeParcelable {
   public static final Parcelable.Creator<BundleParcelable2> CREATOR = new MultiTypeCreator(17);
   public final Bundle bundle;

   public BundleParcelable2(Bundle bundle) {
      super();
      // getClass() throws NullPointerException on a null bundle, so the field is never null.
      bundle.getClass();
      this.bundle = bundle;
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      parcel.getClass();
      int header = ParcelWriter.beginObjectHeader(parcel, 20293);
      ParcelWriter.writeBundle(1, this.bundle, parcel);
      // The header can only be closed after every field has been written.
      ParcelWriter.finishObjectHeader(parcel, header);
   }
}
