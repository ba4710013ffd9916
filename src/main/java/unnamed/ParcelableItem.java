/*
 * Parcelable with no fields of its own: writeToParcel emits only a header, and CREATOR comes from
 * CreatorFactory built with 3.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableItem extends m1
{
   public static final Parcelable.Creator<ParcelableItem> CREATOR = new CreatorFactory( 3 );

   @Override
   public final void writeToParcel( Parcel parcel, int flags )
   {
      // Writes an empty object: header only, no fields.
      int headerStart = ParcelWriter.beginHeader( parcel, 20293 );
      ParcelWriter.finishHeader( parcel, headerStart );
   }
}
