/*
 * Wraps a Bundle as a parcelable whose write step frames the bundle as field 1 inside a header
 * that is begun first and finished last.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class BundleParcel extends SafeParcelableBase {
  public static final Parcelable.Creator<BundleParcel> CREATOR = new ParcelCreatorFactory(12);
  
  public final Bundle bundle;
  
  public BundleParcel(Bundle bundle) {
    this.bundle = bundle;
  }
  
  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    int header = ParcelWriter.beginHeader(parcel, 20293);
    ParcelWriter.writeBundle(1, this.bundle, parcel);
    ParcelWriter.finishHeader(parcel, header);
  }
}
