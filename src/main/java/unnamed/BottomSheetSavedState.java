/*
 * Parcelable snapshot of five values read from a BottomSheetBehavior, used to restore the sheet
 * later. The behavior constructor copies the values, writeToParcel appends them after the base
 * state, and the parcel constructor reads them back. Both use the same order: peekHeight, state,
 * hideable, fitToContents, skipCollapsed, with each boolean stored as the int 1 or 0.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class BottomSheetSavedState extends SavedStateBase {
	public static final Parcelable.Creator<BottomSheetSavedState> CREATOR =
			new SavedStateCreator(2);
	public final int peekHeight;
	public final boolean fitToContents;
	public final boolean hideable;
	public final int state;
	public final boolean skipCollapsed;

	public BottomSheetSavedState(BottomSheetBehavior<?> behavior) {
		super(AbsSavedState.EMPTY_STATE);
		peekHeight = behavior.X;
		state = behavior.n;
		hideable = behavior.b;
		fitToContents = behavior.R;
		skipCollapsed = behavior.S;
	}

	/**
	 * Reads in exactly the order writeToParcel writes; changing one order without the other would
	 * put values into the wrong fields.
	 */
	public BottomSheetSavedState(Parcel source, ClassLoader loader) {
		super(source, loader);
		peekHeight = source.readInt();
		state = source.readInt();
		// Any value other than 1 is read as false.
		hideable = source.readInt() == 1;
		fitToContents = source.readInt() == 1;
		skipCollapsed = source.readInt() == 1;
	}

	@Override
	public final void writeToParcel(Parcel out, int flags) {
		super.writeToParcel(out, flags);
		out.writeInt(peekHeight);
		out.writeInt(state);
		out.writeInt(hideable ? 1 : 0);
		out.writeInt(fitToContents ? 1 : 0);
		out.writeInt(skipCollapsed ? 1 : 0);
	}
}
