/*
 * Immutable record of a titled entry, with username, domain, notes, icon URI, password, category,
 * package name and an extra parcelable. equals compares all nine fields with ParcelWriter.equal,
 * and hashCode hashes the same nine in the same order. writeToParcel writes each field under a
 * numbered id inside an object header, and CREATOR supplies the read side.
 */
package unnamed;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class ParcelableRecord extends SafeParcelableBase {
    /**
     * CREATOR is the Parcelable hook that Android uses to rebuild records from a parcel.
     */
    public static final Parcelable.Creator<ParcelableRecord> CREATOR = new BooleanCreator(6);
    public final String title;
    public final String username;
    public final String domain;
    public final String notes;
    public final Uri iconUri;
    public final String password;
    public final String category;
    public final String packageName;
    public final ParcelableExtra extra;

    public ParcelableRecord(String title, String username, String domain, String notes, Uri iconUri, String password, String category, String packageName, ParcelableExtra extra) {
        // Only the title goes through LifecycleBinder.checkNotNull; the other fields are stored
        // unchecked.
        LifecycleBinder.checkNotNull(title);
        this.title = title;
        this.username = username;
        this.domain = domain;
        this.notes = notes;
        this.iconUri = iconUri;
        this.password = password;
        this.category = category;
        this.packageName = packageName;
        this.extra = extra;
    }

    @Override
    public final boolean equals(Object obj) {
        // Any object that is not a ParcelableRecord, including null, is unequal.
        if (!(obj instanceof ParcelableRecord)) {
            return false;
        }
        ParcelableRecord parcelableRecord = (ParcelableRecord) obj;
        return ParcelWriter.equal(this.title, parcelableRecord.title) && ParcelWriter.equal(this.username, parcelableRecord.username) && ParcelWriter.equal(this.domain, parcelableRecord.domain) && ParcelWriter.equal(this.notes, parcelableRecord.notes) && ParcelWriter.equal(this.iconUri, parcelableRecord.iconUri) && ParcelWriter.equal(this.password, parcelableRecord.password) && ParcelWriter.equal(this.category, parcelableRecord.category) && ParcelWriter.equal(this.packageName, parcelableRecord.packageName) && ParcelWriter.equal(this.extra, parcelableRecord.extra);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.title, this.username, this.domain, this.notes, this.iconUri, this.password, this.category, this.packageName, this.extra});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The position returned here must be passed to finishObjectHeader after the last field has
        // been written.
        int headerPosition = ParcelWriter.beginObjectHeader(parcel, 20293);
        // Field ids 1 to 9 are part of the written layout; renumbering them changes what readers
        // of the parcel find under each id.
        ParcelWriter.writeString(parcel, 1, this.title);
        ParcelWriter.writeString(parcel, 2, this.username);
        ParcelWriter.writeString(parcel, 3, this.domain);
        ParcelWriter.writeString(parcel, 4, this.notes);
        // flags are passed on to the nested Uri and extra so that they are written under the same
        // parcel flags.
        ParcelWriter.writeParcelable(parcel, 5, this.iconUri, flags);
        ParcelWriter.writeString(parcel, 6, this.password);
        ParcelWriter.writeString(parcel, 7, this.category);
        ParcelWriter.writeString(parcel, 8, this.packageName);
        ParcelWriter.writeParcelable(parcel, 9, this.extra, flags);
        ParcelWriter.finishObjectHeader(parcel, headerPosition);
    }
}
