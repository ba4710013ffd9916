/*
 * Shows the preference choices in a multi-choice dialog with an extra first row for checking all.
 * setEntries and setEntryValues each prepend one item at CHECK_ALL_INDEX. The two arrays therefore
 * stay the same length, and every original index moves up by one.
 */
package com.cyvatro.android.misc;

import android.app.AlertDialog;
import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;

import unnamed.ListPreferenceMultiSelectListener;
import unnamed.StringResourceIds;

public class ListPreferenceMultiSelect extends ListPreference {

    public static final int CHECK_ALL_INDEX = 0;

    public ListPreferenceMultiSelect(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        final CharSequence[] entries = getEntries();
        // A null checked-items array leaves every row unchecked when the dialog opens.
        final boolean[] checkedItems = null;

        builder.setMultiChoiceItems(entries, checkedItems,  new ListPreferenceMultiSelectListener());
        // With no negative button and cancelling turned off, neither a Cancel button nor the back
        // key can close the dialog.
        builder.setNegativeButton(null, null);
        builder.setCancelable(false);
    }

    @Override
    public final void setEntries(CharSequence[] entries) {
        final CharSequence newCheckAllItem = getContext().getResources().getString(StringResourceIds.check_all);
        CharSequence[] newEntries = new CharSequence[entries.length + 1];
        newEntries[CHECK_ALL_INDEX] = newCheckAllItem;
        System.arraycopy(entries, 0, newEntries, 1, entries.length);
        super.setEntries(newEntries);
    }

    @Override
    public final void setEntryValues(CharSequence[] entryValues) {
        // "-1" is the value paired with the check-all label, so the labels and values stay aligned
        // by index.
        final CharSequence newCheckAllItem = "-1";
        CharSequence[] newEntryValues = new CharSequence[entryValues.length + 1];
        newEntryValues[CHECK_ALL_INDEX] = newCheckAllItem;
        System.arraycopy(entryValues, 0, newEntryValues, 1, entryValues.length);
        super.setEntryValues(newEntryValues);
    }
}
