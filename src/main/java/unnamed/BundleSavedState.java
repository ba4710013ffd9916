/*
 * Saved view state that carries one Bundle after the parent state. The parcel constructor reads
 * the parent part and then the bundle, and writeToParcel writes them in that same order so both
 * sides stay aligned.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class BundleSavedState extends NestedSavedState
{
    public static final Parcelable.Creator CREATOR;
    public Bundle bundle;

    public BundleSavedState(final Parcel parcel, final ClassLoader classLoader) {
        super(parcel, classLoader);
        this.bundle = parcel.readBundle(classLoader);
    }

    public void writeToParcel(final Parcel parcel, final int n) {
        super.writeToParcel(parcel, n);
        parcel.writeBundle(this.bundle);
    }

    public BundleSavedState(final Parcelable superState) {
        super(superState);
    }

    static {
        CREATOR = (Parcelable.Creator)new StateCreator(10);
    }
}
