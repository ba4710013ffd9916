/*
 * Multi-choice click handler that branches on whether item 0 was clicked and on its checked state.
 * Every branch ends in throw null, which raises a NullPointerException.
 */
package unnamed;

import android.content.DialogInterface;

import com.cyvatro.android.misc.ListPreferenceMultiSelect;

public final class ListPreferenceMultiSelectListener implements DialogInterface.OnMultiChoiceClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which, boolean isChecked) {
        if (which == 0) {
            if (isChecked) {
                throw null;
            }
            throw null;
        }
        throw null;
    }
}
