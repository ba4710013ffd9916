/*
 * Parcelable holder for one PendingIntent, written as field 1 inside an object header.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

public final class PendingIntentParcelable extends AbstractSafeParcelable {
    public static final Parcelable.Creator<PendingIntentParcelable> CREATOR = new ParcelCreatorFactory(28);
    public final PendingIntent pendingIntent;

    public PendingIntentParcelable(PendingIntent pendingIntent) {
        // Rejects a null intent at construction.
        pendingIntent.getClass();
        this.pendingIntent = pendingIntent;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.getClass();
        int headerStart = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeParcelable(parcel, 1, this.pendingIntent, flags);
        // Takes the start offset returned by beginObjectHeader, so the two calls must stay paired
        // around the field writes.
        ParcelWriter.finishObjectHeader(parcel, headerStart);
    }
}
