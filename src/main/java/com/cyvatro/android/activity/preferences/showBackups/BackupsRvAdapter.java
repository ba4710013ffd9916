/*
 * Binds BackupModel items to list rows, each showing a date, a time, a checkbox and an optional
 * status icon. Tapping a row flips the model's selection flag, redraws its checkbox and calls
 * notifySelectionChanged from the base adapter. getListOfSelectedBackups then collects the backup
 * records of the selected rows. Statuses arrive through updateStatus, which finds the model
 * holding the same record object and refreshes only that row.
 */
package com.cyvatro.android.activity.preferences.showBackups;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.selvalix.spdb.iface.data.WBackupInfo;
import com.cyvatro.android.R;
import com.cyvatro.android.activity.preferences.common.BaseSelectionAdapter;
import com.cyvatro.android.activity.preferences.showBackups.BackupModel.BackupPopulateStatus;

import java.util.ArrayList;
import java.util.List;

public class BackupsRvAdapter extends BaseSelectionAdapter<BackupModel> {

    public BackupsRvAdapter(ShowBackupsActivity context, List<BackupModel> items) {
        super(context, items);
    }

    /**
     * Results keep list order, and the list is empty when nothing is selected.
     */
    public List<WBackupInfo> getListOfSelectedBackups() {
        List<WBackupInfo> selected = new ArrayList<>();

        for (BackupModel item : items) {
            if (item.isSelected()) {
                selected.add(item.bi);
            }
        }

        return selected;
    }

    /**
     * Matches by reference (==), not equals, so the caller must pass the same WBackupInfo instance
     * a model holds. A null items list or no match gives UNKNOWN.
     */
    public BackupPopulateStatus getStatus(WBackupInfo wBackupInfo) {
        if (items == null) {
            return BackupPopulateStatus.UNKNOWN;
        }

        for (BackupModel backupModel : items) {
            if (backupModel.bi == wBackupInfo) {
                return backupModel.getStatus();
            }
        }

        return BackupPopulateStatus.UNKNOWN;
    }

    @NonNull
    @Override
    public BackupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.show_backups_list_item, parent, false);
        return new BackupViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BackupViewHolder viewHolder = (BackupViewHolder) holder;

        BackupModel model = items.get(position);
        viewHolder.dateTv.setText(model.getDate());
        viewHolder.timeTv.setText(model.getTime());

        // Every branch sets visibility, image, clickability and listener because recycled holders
        // keep whatever an earlier bind left on them. The else branch clears the listener so a
        // reused row cannot show a stale toast.
        if (model.getStatus() == BackupPopulateStatus.INTEGRITY_FAILED) {
            viewHolder.statusIv.setVisibility(View.VISIBLE);
            viewHolder.statusIv.setImageResource(R.drawable.ic_warning_status);
            viewHolder.statusIv.setClickable(true);
            viewHolder.statusIv.setOnClickListener((v) ->
                    Toast.makeText(context, context.getString(R.string.backup_status_integrity_failed_message), Toast.LENGTH_LONG).show());
        } else if (model.getStatus() == BackupPopulateStatus.LOCKED) {
            viewHolder.statusIv.setVisibility(View.VISIBLE);
            viewHolder.statusIv.setImageResource(R.drawable.ic_lock_status);
            viewHolder.statusIv.setClickable(true);
            viewHolder.statusIv.setOnClickListener((v) ->
                    Toast.makeText(context, context.getString(R.string.backup_status_locked_message), Toast.LENGTH_LONG).show());
        } else {
            viewHolder.statusIv.setVisibility(View.GONE);
            viewHolder.statusIv.setClickable(false);
            viewHolder.statusIv.setOnClickListener(null);
        }

        // The checkbox drawable is reset on every bind for the same recycling reason.
        viewHolder.checkIv.setBackground(ContextCompat.getDrawable(context, model.isSelected() ? R.drawable.ic_checkbox_checked : R.drawable.ic_checkbox_unchecked));

        // The lambda captures this model and holder. Redrawing only the checkbox avoids a full
        // rebind, and notifySelectionChanged lets the base adapter react to the new selection.
        viewHolder.view.setOnClickListener((v) -> {
            model.setSelected(!model.isSelected());
            viewHolder.checkIv.setBackground(ContextCompat.getDrawable(context, model.isSelected() ? R.drawable.ic_checkbox_checked : R.drawable.ic_checkbox_unchecked));
            notifySelectionChanged();
        });
    }

    public void updateStatus(WBackupInfo backup, BackupPopulateStatus status) {
        if (items == null) {
            return;
        }

        // An indexed loop is used so the matching position can be passed to notifyItemChanged.
        // Only the first model holding the same record instance is updated.
        for (int i = 0; i < items.size(); i++) {
            BackupModel backupModel = items.get(i);
            if (backupModel.bi == backup) {
                backupModel.setStatus(status);
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Caches the row's views, looked up once per inflated layout.
     */
    public static class BackupViewHolder extends RecyclerView.ViewHolder {
        public final View view;
        public final ImageView checkIv;
        public final TextView dateTv;
        public final TextView timeTv;
        public final ImageView statusIv;

        public BackupViewHolder(View itemView) {
            super(itemView);
            view = itemView;

            dateTv = itemView.findViewById(R.id.showBackupsItem_backupDateTv);
            timeTv = itemView.findViewById(R.id.showBackupsItem_backupTimeTv);
            statusIv = itemView.findViewById(R.id.showBackupsItem_statusIv);
            checkIv = itemView.findViewById(R.id.showBackupsItem_checkIv);
        }
    }

    /**
     * These selection hooks for the base adapter delegate to the model's own flag.
     */
    @Override
    public boolean isItemSelected(BackupModel item) {
        return item.isSelected();
    }

    @Override
    public void setItemSelected(BackupModel item, boolean selected) {
        item.setSelected(selected);
    }
}
