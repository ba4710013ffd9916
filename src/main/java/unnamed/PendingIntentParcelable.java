/*
 * Parcelable wrapper around one pending intent that passes a not-null check on construction. It is
 * compared through ParcelWriter.equal and written as a headed block whose only field, number 1, is
 * the intent.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class PendingIntentParcelable
extends m1 {
    public static final Parcelable.Creator<PendingIntentParcelable> CREATOR = new BooleanCreator(4);
    public final PendingIntent pendingIntent;

    public PendingIntentParcelable(PendingIntent pendingIntent) {
        LifecycleBinder.checkNotNull((Object)pendingIntent);
        this.pendingIntent = pendingIntent;
    }

    public final boolean equals(Object object) {
        if (!(object instanceof PendingIntentParcelable)) {
            return false;
        }
        return ParcelWriter.equal(this.pendingIntent, ((PendingIntentParcelable)object).pendingIntent);
    }

    public final int hashCode() {
        // Hashing a one-element array gives 31 plus the intent's own hash, the same value as
        // Objects.hash of the intent.
        return Arrays.hashCode(new Object[]{this.pendingIntent});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int n) {
        int header = ParcelWriter.beginHeader(parcel, 20293);
        ParcelWriter.writeParcelable(parcel, 1, this.pendingIntent, n);
        ParcelWriter.finishHeader(parcel, header);
    }
}
