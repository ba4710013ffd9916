/*
 * Carries an activity's result code together with an optional Intent, and moves both through a
 * Parcel. writeToParcel writes the code, then a 0/1 presence flag, then the Intent. The Parcel
 * constructor reads them back in that same order, so the two methods must change together.
 */
package unnamed;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public final class ActivityResult implements Parcelable {

    public static final Parcelable.Creator<ActivityResult> CREATOR = new MultiTypeCreator(2);

    public final int resultCode;

    public final Intent data;

    public ActivityResult(int i, Intent intent) {
        this.resultCode = i;
        this.data = intent;
    }

    public ActivityResult(Parcel parcel) {
        this.resultCode = parcel.readInt();
        // A zero flag means no Intent was written. Any other flag value reads an Intent from the
        // bytes that follow.
        this.data = parcel.readInt() == 0 ? null : Intent.CREATOR.createFromParcel(parcel);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String toString() {
        int i = this.resultCode;
        // -1 prints as RESULT_OK and 0 as RESULT_CANCELED, the Activity constants; any other code
        // prints as its number, e.g. 5 prints as 5.
        return "ActivityResult{resultCode=" + (i != -1 ? i != 0 ? String.valueOf(i) : "RESULT_CANCELED" : "RESULT_OK") + ", data=" + this.data + '}';
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.resultCode);
        Intent intent = this.data;
        parcel.writeInt(intent == null ? 0 : 1);
        if (intent != null) {
            intent.writeToParcel(parcel, i);
        }
    }
}
