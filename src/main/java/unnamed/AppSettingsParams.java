/*
 * Carries an app-settings dialog's request code, title, message, button labels, theme and flags
 * across a Parcel. The activity constructor fixes requestCode at -1 and flags at 0. The Parcel
 * constructor reads the values back in the same order writeToParcel writes them: requestCode,
 * title, message, positive and negative labels, theme, then flags.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import pub.devrel.easypermissions.AppSettingsDialogHolderActivity;

public final class AppSettingsParams implements Parcelable {
    public static final Parcelable.Creator<AppSettingsParams> CREATOR = new IndexedParcelCreator(4);

    public final int requestCode;
    public final String title;
    public final String message;
    public final String positiveButton;
    public final String negativeButton;
    public final int theme;

    /**
     * The activity parameter is not read by this constructor.
     */
    public AppSettingsParams(AppSettingsDialogHolderActivity activity,
                             String title,
                             String message,
                             String positiveButton,
                             String negativeButton,
                             int theme) {
        this.requestCode = -1;
        this.title = title;
        this.message = message;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.theme = theme;
        this.flags = 0;
    }

    /**
     * Reads must match writeToParcel in order and type, field for field, so a new field has to be
     * added at the same position in both.
     */
    public AppSettingsParams(Parcel in) {
        this.requestCode = in.readInt();
        this.title = in.readString();
        this.message = in.readString();
        this.positiveButton = in.readString();
        this.negativeButton = in.readString();
        this.theme = in.readInt();
        this.flags = in.readInt();
    }
    public final int flags;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.requestCode);
        dest.writeString(this.title);
        dest.writeString(this.message);
        dest.writeString(this.positiveButton);
        dest.writeString(this.negativeButton);
        dest.writeInt(this.theme);
        dest.writeInt(this.flags);
    }
}
