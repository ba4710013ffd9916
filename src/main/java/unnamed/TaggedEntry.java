/*
 * Pairs a Credential2 that is checked at construction with an unchecked label and an int index.
 * Equality compares all three, and writeToParcel writes them as fields 1 to 3.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class TaggedEntry extends m1 {
  public static final Parcelable.Creator<TaggedEntry> CREATOR = new BooleanCreator(3);

  public final Credential2 credential;

  public final int index;

  public final String label;

  public TaggedEntry(
    Credential2 credential,
    String label,
    int index) {
    // Only credential goes through the check; label is not checked, so it may be null.
    LifecycleBinder.checkNotNull(credential);
    this.credential = credential;
    this.label = label;
    this.index = index;
  }

  @Override
  public final boolean equals(Object value) {
    if (value instanceof TaggedEntry == false) {
      return false;
    }
    TaggedEntry pair = (TaggedEntry)value;
    return ParcelWriter.equal(this.credential, pair.credential)
        && ParcelWriter.equal(this.label, pair.label)
        && this.index == pair.index;
  }

  @Override
  public final int hashCode() {
    // index is left out of the hash. Entries equal under equals still hash alike, while entries
    // that differ only by index share a hash.
    return Arrays.hashCode(new Object[]{
      this.credential,
      this.label
    });
  }

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    int start = ParcelWriter.beginObjectHeader(parcel, 20293);
    ParcelWriter.writeParcelable(parcel, 1, this.credential, flags);
    ParcelWriter.writeString(parcel, 2, this.label);
    ParcelWriter.writeHeader(parcel, 3, 4);
    parcel.writeInt(this.index);
    ParcelWriter.finishObjectHeader(parcel, start);
  }
}
