/*
 * Holds the toolbar behaviour shared by checkbox list screens. A subclass passes its toolbar views
 * to setupSelectionIcons once, then calls updateSelectionState after every change in the checked
 * items. That call keeps allChecked current, and toggleAllChecked reads it to decide whether to
 * check or uncheck everything through the subclass's SelectableAdapter. showDeleteDialog asks for
 * confirmation before the subclass's delete runs.
 */
package com.cyvatro.android.activity.preferences.common;

import android.view.View;
import android.widget.ImageView;

import com.cyvatro.android.R;
import com.cyvatro.android.activity.base.SpProtectedActivity;
import com.cyvatro.android.misc.SPDialog;

/**
 * A screen listing items with checkboxes and a toolbar of back, delete and check-all icons (the
 * backup and log lists). The subclass reports each change of the selection through
 * updateSelectionState.
 */
public abstract class BaseSelectionActivity extends SpProtectedActivity {
    public static final int NO_FLAG = 0;

    public ImageView backIcon;
    public ImageView deleteIcon;
    public ImageView checkIcon;
    /**
     * True while every listed item is checked; the check icon then offers to uncheck them all.
     */
    public boolean allChecked;

    /**
     * Any icon may be missing from the layout; the others are still set up. Back finishes the
     * screen.
     */
    public void setupSelectionIcons(View back, View delete, View check) {
        // A null view or one that is not an ImageView leaves that icon null, and every later use
        // checks for null.
        backIcon = back instanceof ImageView ? (ImageView) back : null;
        deleteIcon = delete instanceof ImageView ? (ImageView) delete : null;
        checkIcon = check instanceof ImageView ? (ImageView) check : null;
        if (backIcon != null) {
            backIcon.setOnClickListener(view -> finish());
        }
    }

    /**
     * Delete shows only while something is checked, the check icon only while the list has items.
     */
    public void updateSelectionState(int checkedCount, int totalCount) {
        // An empty list is never all checked: 0 of 0 gives false, though the check icon is hidden
        // then anyway.
        allChecked = totalCount > 0 && checkedCount == totalCount;
        if (deleteIcon != null) {
            deleteIcon.setVisibility(checkedCount > 0 ? View.VISIBLE : View.GONE);
        }
        if (checkIcon != null) {
            checkIcon.setVisibility(totalCount > 0 ? View.VISIBLE : View.GONE);
            // The drawable shows what a tap will do: uncheck-all while allChecked is true,
            // check-all otherwise.
            checkIcon.setBackground(getDrawable(allChecked ? R.drawable.ic_uncheck_all_0d3a7d : R.drawable.ic_check_all_0d3a7d));
        }
    }

    /**
     * The check icon's action: checks every item, or unchecks them all when all are checked.
     */
    public void toggleAllChecked(SelectableAdapter adapter) {
        // Relies on allChecked from the last updateSelectionState; the adapter must report its
        // change back through that call for the icon and flag to flip.
        if (allChecked) {
            adapter.setAllItemsUnchecked();
        } else {
            adapter.setAllItemsChecked();
        }
    }

    /**
     * Asks before deleting; onDelete runs only on the delete button.
     */
    public void showDeleteDialog(int messageRes, View.OnClickListener onDelete) {
        SPDialog dialog = new SPDialog(this);
        dialog.setMessage(getString(messageRes));
        dialog.setPositiveButton(getString(R.string.delete), onDelete);
        dialog.setNeutralButton(getString(R.string.cancel), null);
        dialog.show();
    }

    public interface SelectableAdapter {
        void setAllItemsChecked();

        void setAllItemsUnchecked();
    }
}
