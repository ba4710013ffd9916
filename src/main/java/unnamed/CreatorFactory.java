/*
 * Rebuilds a TextSavedState from a Parcel by reading fields in the order they were written: the
 * inherited view state first, then the text string.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The Parcelable.Creator that TextSavedState names as kind 8: it restores the view state and then
 * the text that writeToParcel wrote after it. The other kinds are named only by left-out library
 * copies.
 */
public final class CreatorFactory implements Parcelable.Creator {
    public final int kind;

    public CreatorFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel in) {
        TextSavedState state = new TextSavedState(in);
        // This read must come after the TextSavedState(in) constructor has consumed the view
        // state, or it would read the wrong bytes.
        state.text = in.readString();
        return state;
    }

    @Override
    public Object[] newArray(int size) {
        return new TextSavedState[size];
    }
}
