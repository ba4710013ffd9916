/*
 * Writes four public fields into a Parcel as numbered fields 1 to 4, all wrapped in one object
 * header.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class BundleParcelable extends m1 {
  public static final Parcelable.Creator<BundleParcelable> CREATOR = new ParcelCreator(15);
  public Bundle extras;
  public i91[] items;
  public int versionCode;
  public ParcelableOptions statusInfo;

  @Override
  public final void writeToParcel(Parcel out, int flags) {
    // The position returned here must be passed to finishObjectHeader after the last field, so
    // every field write has to stay between these two calls.
    int object = ParcelWriter.beginObjectHeader(out, 20293);
    ParcelWriter.writeBundle(1, extras, out);
    ParcelWriter.writeTypedArray(out, 2, items, flags);
    int copy = versionCode;
    // The int field gets a hand-written header for field 3 with a four-byte length, which must
    // match the single writeInt that follows.
    ParcelWriter.writeHeader(out, 3, 4);
    out.writeInt(copy);
    ParcelWriter.writeParcelable(out, 4, statusInfo, flags);
    ParcelWriter.finishObjectHeader(out, object);
  }
}
