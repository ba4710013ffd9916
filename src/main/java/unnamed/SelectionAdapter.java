/*
 * Shows a checkable list for a BaseSelectionActivity, keeping its own copy of the items. Each
 * bound row shows text, a checkbox icon and an ItemClickListener. Checking or unchecking
 * everything and replacing the items all update the data, redraw the list, then report the number
 * of checked items to the selection listener. getCheckedBackups and getCheckedItems return the
 * data behind checked rows in the backup and named-value modes.
 */
package unnamed;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.selvalix.spdb.iface.data.WBackupInfo;
import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.activity.preferences.common.BaseSelectionActivity;
import com.cyvatro.android.activity.preferences.common.BaseSelectionAdapter;
import com.cyvatro.android.activity.preferences.ignoredField.IgnoredFieldEntry;
import com.cyvatro.android.activity.preferences.showBackups.BackupModel;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Checkbox list adapter where viewType fixes one item class for every row: 0 is BackupModel, 1 is
 * IgnoredFieldEntry, and any other value is NamedValue. Every switch here must keep that mapping, or the
 * casts fail.
 */
public final class SelectionAdapter
extends RecyclerView.Adapter implements BaseSelectionActivity.SelectableAdapter {
    /**
     * Fixed at construction and used for every row. It is not RecyclerView's per-row view type,
     * which onCreateViewHolder ignores.
     */
    public final int viewType;
    /**
     * Replaced by a copy in the constructor and in setItems, so later changes to the caller's list
     * do not show here.
     */
    public ArrayList items = new ArrayList<>();
    /**
     * May stay null, in which case updateSelectionCount reports nothing.
     */
    public BaseSelectionAdapter.OnSelectionChangedListener selectionListener;
    public final BaseSelectionActivity activity;


    public SelectionAdapter(BaseSelectionActivity activity, ArrayList items, int viewType) {
        this.viewType = viewType;
        this.activity = activity;
        // The list is copied; a null list makes the ArrayList constructor throw.
        this.items = new ArrayList(items);
    }


    @Override
    public final int getItemCount() {
        // A null item list counts as empty.
        if (this.items == null) {
            return 0;
        }
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder type comes from onCreateViewHolder, which switches on the same viewType, so the casts here
        // must match it.
        int n2 = this.viewType;
        // The activity serves as the Context for drawables, strings and toasts.
        Context context = this.activity;
        switch (n2) {
            default: {
                LogViewHolder logViewHolder = (LogViewHolder) holder;
                NamedValue namedValue = (NamedValue) this.items.get(position);
                logViewHolder.titleView.setText(namedValue.title);
                logViewHolder.subtitleView.setText(namedValue.subtitle);
                logViewHolder.checkView.setBackground(context.getDrawable(namedValue.checked ? DrawableResources.ic_checkbox_checked : DrawableResources.ic_checkbox_unchecked));
                // The click listener receives this adapter, the item and the holder. The trailing
                // 8 differs from the 5 and 1 used in the other modes.
                logViewHolder.rootView.setOnClickListener(new ItemClickListener(this, namedValue, logViewHolder, 8));
                break;
            }
            case 1: {
                IgnoredFieldViewHolder ignoredFieldViewHolder = (IgnoredFieldViewHolder) holder;
                IgnoredFieldEntry nameEntry = (IgnoredFieldEntry) this.items.get(position);
                ignoredFieldViewHolder.titleView.setText(nameEntry.appLabel);
                ignoredFieldViewHolder.subtitleView.setText(nameEntry.fieldId);
                ignoredFieldViewHolder.checkView.setBackground(context.getDrawable(nameEntry.selected ? DrawableResources.ic_checkbox_checked : DrawableResources.ic_checkbox_unchecked));
                ignoredFieldViewHolder.rootView.setOnClickListener(new ItemClickListener(this, nameEntry, ignoredFieldViewHolder, 5));
                break;
            }
            case 0: {
                BackupViewHolder backupViewHolder = (BackupViewHolder) holder;
                BackupModel backupEntry = (BackupModel) this.items.get(position);
                TextView dateView = backupViewHolder.dateView;
                ImageView statusIcon = backupViewHolder.statusIcon;
                backupEntry.getClass();
                Calendar dateCalendar = Calendar.getInstance();
                WBackupInfo info = backupEntry.bi;
                // Date and time both come from the same timestamp, which setTimeInMillis takes as
                // milliseconds. They are formatted with the app's locale date and time formats.
                dateCalendar.setTimeInMillis(info.getTimestamp().getUnixValue());
                dateView.setText(DateFormat.getDateFormat(CyvaTroApp.getInstance()).format(dateCalendar.getTime()));
                TextView timeView = backupViewHolder.timeView;
                Calendar timeCalendar = Calendar.getInstance();
                timeCalendar.setTimeInMillis(info.getTimestamp().getUnixValue());
                timeView.setText(DateFormat.getTimeFormat(CyvaTroApp.getInstance()).format(timeCalendar.getTime()));
                BackupModel.BackupPopulateStatus status = backupEntry.status;
                // A failed integrity check shows a warning icon and a locked backup a lock icon, each with its own click
                // handler. Any other status hides the icon and clears the
                // listener, because recycled holders keep the previous row's state.
                if (status == BackupModel.BackupPopulateStatus.INTEGRITY_FAILED) {
                    statusIcon.setVisibility(View.VISIBLE);
                    statusIcon.setImageResource(DrawableResources.ic_warning_status);
                    statusIcon.setClickable(true);
                    // Tapping the icon shows a long toast explaining the status.
                    statusIcon.setOnClickListener(v -> Toast.makeText(context, context.getString(StringResourceIds.backup_status_integrity_failed_message), Toast.LENGTH_LONG).show());
                } else if (status == BackupModel.BackupPopulateStatus.LOCKED) {
                    statusIcon.setVisibility(View.VISIBLE);
                    statusIcon.setImageResource(DrawableResources.ic_lock_status);
                    statusIcon.setClickable(true);
                    statusIcon.setOnClickListener(v -> Toast.makeText(context, context.getString(StringResourceIds.backup_status_locked_message), Toast.LENGTH_LONG).show());
                } else {
                    statusIcon.setVisibility(View.GONE);
                    statusIcon.setClickable(false);
                    statusIcon.setOnClickListener(null);
                }
                // The checkbox state is drawn as the view's background, not as its image.
                backupViewHolder.checkIcon.setBackground(context.getDrawable(backupEntry.isSelected ? DrawableResources.ic_checkbox_checked : DrawableResources.ic_checkbox_unchecked));
                backupViewHolder.rootView.setOnClickListener(new ItemClickListener(this, backupEntry, backupViewHolder, 1));
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int itemViewType) {
        // The adapter's viewType, not itemViewType, picks the layout and holder, so every row gets
        // the same kind.
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        switch (this.viewType) {
            default: {
                View view = inflater.inflate(LayoutIds2.show_logs_list_item, viewGroup, false);
                return new LogViewHolder(view);
            }
            case 1: {
                View view = inflater.inflate(LayoutIds2.ignored_fields_list_item, viewGroup, false);
                return new IgnoredFieldViewHolder(view);
            }
            case 0: {
                View view = inflater.inflate(LayoutIds2.show_backups_list_item, viewGroup, false);
                return new BackupViewHolder(view);
            }
        }
    }

    public ArrayList getCheckedBackups() {
        // Valid only when viewType is 0; in other modes the cast throws. Returns the WBackupInfo
        // of each selected model, not the models themselves.
        ArrayList backups = new ArrayList<>();
        for (BackupModel backupEntry : (ArrayList<BackupModel>) this.items) {
            if (backupEntry.isSelected) {
                backups.add(backupEntry.bi);
            }
        }
        return backups;
    }

    public ArrayList getCheckedItems() {
        ArrayList values = new ArrayList();
        // Valid only in NamedValue mode. Returns each checked item's value, in list order.
        for (NamedValue namedValue : (ArrayList<NamedValue>) this.items) {
            if (!namedValue.checked) continue;
            values.add(namedValue.value);
        }
        return values;
    }

    public final void updateSelectionCount() {
        // With no listener or no items, nothing is reported.
        if (this.selectionListener == null) return;
        if (this.items == null) {
            return;
        }
        int n = 0;
        for (Object object : this.items) {
            boolean checked;
            // Uses the same mapping as onBindViewHolder. For example, 3 checked rows out of 5 call
            // onSelectionChanged(3).
            switch (this.viewType) {
                default: {
                    checked = ((NamedValue) object).checked;
                    break;
                }
                case 1: {
                    checked = ((IgnoredFieldEntry) object).selected;
                    break;
                }
                case 0: {
                    checked = ((BackupModel) object).isSelected;
                }
            }
            if (!checked) continue;
            ++n;
        }
        this.selectionListener.onSelectionChanged(n);
    }

    /**
     * Only writes the flag; it neither redraws nor recounts. Callers must follow it with
     * notifyDataSetChanged and updateSelectionCount, as setAllChecked does.
     */
    public final void setChecked(Object item, boolean checked) {
        switch (this.viewType) {
            default: {
                ((NamedValue)item).checked = checked;
                break;
            }
            case 1: {
                ((IgnoredFieldEntry)item).selected = checked;
                break;
            }
            case 0: {
                ((BackupModel)item).isSelected = checked;
            }
        }
    }

    @Override
    public final void setAllItemsChecked() {
        setAllChecked(true);
    }

    @Override
    public final void setAllItemsUnchecked() {
        setAllChecked(false);
    }

    public final void setAllChecked(boolean checked) {
        for (Object item : this.items) {
            setChecked(item, checked);
        }
        // Flags are set first, so the redraw and the count both see the new state.
        this.notifyDataSetChanged();
        this.updateSelectionCount();
    }

    public final void setItems(ArrayList items) {
        // The given list is copied, the list is redrawn, then the new count is reported.
        this.items = new ArrayList(items);
        this.notifyDataSetChanged();
        this.updateSelectionCount();
    }
}
