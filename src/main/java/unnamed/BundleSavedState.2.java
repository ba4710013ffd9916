/*
 * Saved view state that adds one Bundle to the superclass state; the parcel constructor reads the
 * superclass part first and then the bundle, the same order writeToParcel writes them.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Saved state.
 */
public final class BundleSavedState extends SavedStateBase {
    public Bundle bundle;

    public BundleSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);

        // A null loader falls back to this class's own loader for reading the bundle.
        if (classLoader == null) {
            classLoader = BundleSavedState.class.getClassLoader();
        }

        this.bundle = parcel.readBundle(classLoader);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);

        parcel.writeBundle(bundle);
    }

    public BundleSavedState(Parcelable parcelable) {
        super(parcelable);
    }

    public static final Parcelable.Creator<BundleSavedState> CREATOR = new StateCreator(9);
}
