/*
 * Parcelable pair of a non-null name and a Bundle, written as an object with field 1 for the name
 * and field 2 for the bundle. Parcels are read back through the shared MultiTypeCreator built with
 * selector 20.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public final class NamedBundle extends AbstractSafeParcelable {
	public static final Parcelable.Creator<NamedBundle> CREATOR = new MultiTypeCreator(20);

	public final String name;
	public final Bundle extras;

	public NamedBundle(String str, Bundle bundle) {
		super();
		Objects.requireNonNull(str);
		Objects.requireNonNull(bundle);
		this.name = str;
		this.extras = bundle;
	}

	@Override
	public final void writeToParcel(Parcel parcel, int flags) {
		// The returned position must be passed back to finishObjectHeader after both fields are
		// written.
		int headerPosition = ParcelWriter.beginObjectHeader(parcel, 20293);
		ParcelWriter.writeString(parcel, 1, this.name);
		ParcelWriter.writeBundle(2, this.extras, parcel);
		ParcelWriter.finishObjectHeader(parcel, headerPosition);
	}
}
