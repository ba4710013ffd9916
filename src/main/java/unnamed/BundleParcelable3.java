/*
 * Parcelable holding one non-null Bundle, written as a single object header that wraps field 1 and
 * recreated through CREATOR.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class BundleParcelable3 extends SafeParcelableBase {

    public static final Parcelable.Creator<BundleParcelable3> CREATOR = new ParcelCreatorFactory(9);
    public final Bundle bundle;

    public BundleParcelable3(final Bundle bundle) {
        // Throws NullPointerException at construction for a null bundle.
        bundle.getClass();
        this.bundle = bundle;
    }

    @Override
    public final void writeToParcel(final Parcel parcel, final int parcelableFlags) {
        parcel.getClass();
        // The position returned here must be passed to finishObjectHeader after the bundle is
        // written, which closes the header around it.
        final int headerStart = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeBundle(1, bundle, parcel);
        ParcelWriter.finishObjectHeader(parcel, headerStart);
    }
}
