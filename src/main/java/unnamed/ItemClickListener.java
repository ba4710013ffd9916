/*
 * Works out the new check state as the inverse of the item's current flag and picks the holder's
 * checkbox view by kind. It then has the adapter store that state, redraws the checkbox and
 * updates the count. Any kind other than 1 or 5 takes the NamedValue branch, so a target of
 * another type throws ClassCastException.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvatro.android.activity.preferences.ignoredField.IgnoredFieldEntry;
import com.cyvatro.android.activity.preferences.showBackups.BackupModel;

/**
 * Row click of SelectionAdapter: toggles the row's check, redraws only its checkbox and reports
 * the new count. kind names the row class: 1 BackupModel, 5 IgnoredFieldEntry, 8 NamedValue.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final SelectionAdapter adapter;
    public final Object item;
    public final RecyclerView.ViewHolder holder;
    public final int kind;

    public ItemClickListener(SelectionAdapter adapter, Object item, RecyclerView.ViewHolder holder, int kind) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        View checkView;
        boolean checked;
        switch (this.kind) {
            case 1:
                checked = !((BackupModel) this.item).isSelected;
                checkView = ((BackupViewHolder) this.holder).checkIcon;
                break;
            case 5:
                checked = !((IgnoredFieldEntry) this.item).selected;
                checkView = ((IgnoredFieldViewHolder) this.holder).checkView;
                break;
            default:
                checked = !((NamedValue) this.item).checked;
                checkView = ((LogViewHolder) this.holder).checkView;
                break;
        }
        // The adapter stores the state before updateSelectionCount runs, so the count includes
        // this click.
        this.adapter.setChecked(this.item, checked);
        // The drawable is loaded through the clicked view's context, so the holder needs no
        // context of its own.
        checkView.setBackground(view.getContext().getDrawable(checked ? DrawableResources.ic_checkbox_checked : DrawableResources.ic_checkbox_unchecked));
        this.adapter.updateSelectionCount();
    }
}
