/*
 * Binds LogModel items to list rows showing a date, a time and a checkbox. Tapping a row flips the
 * model's selection flag, redraws its checkbox and calls notifySelectionChanged from the base
 * adapter. getSelectedLogsNames then returns the names of the selected entries.
 */
package com.cyvatro.android.activity.preferences.showLogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvatro.android.R;
import com.cyvatro.android.activity.preferences.common.BaseSelectionAdapter;

import java.util.ArrayList;
import java.util.List;

public class LogsRvAdapter extends BaseSelectionAdapter<LogModel> {

    public LogsRvAdapter(Context context, List<LogModel> items) {
        super(context, items);
    }

    /**
     * Walks items in list order, so names come back in display order. The result is empty when
     * nothing is selected.
     */
    public List<String> getSelectedLogsNames() {
        List<String> selected = new ArrayList<>();

        for (LogModel item : items) {
            if (item.isSelected()) {
                selected.add(item.getName());
            }
        }

        return selected;
    }

    @NonNull
    @Override
    public LogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.show_logs_list_item, parent, false);
        LogViewHolder holder = new LogViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LogViewHolder logViewHolder = (LogViewHolder) holder;

        LogModel item = items.get(position);
        logViewHolder.dateTv.setText(item.getDate());
        logViewHolder.timeTv.setText(item.getTime());
        // Set on every bind because a recycled holder keeps the drawable from its previous item.
        logViewHolder.checkIv.setBackground(ContextCompat.getDrawable(context, item.isSelected() ? R.drawable.ic_checkbox_checked : R.drawable.ic_checkbox_unchecked));

        // The lambda captures this item and holder, updating only the checkbox instead of
        // rebinding the whole row.
        logViewHolder.view.setOnClickListener((v) -> {
            item.setSelected(!item.isSelected());
            logViewHolder.checkIv.setBackground(ContextCompat.getDrawable(context, item.isSelected() ? R.drawable.ic_checkbox_checked : R.drawable.ic_checkbox_unchecked));
            notifySelectionChanged();
        });
    }

    /**
     * Holds the row's views, found once when the layout is inflated and reused on each bind.
     */
    public static class LogViewHolder extends RecyclerView.ViewHolder {
        public final View view;
        public final ImageView checkIv;
        public final TextView dateTv;
        public final TextView timeTv;

        public LogViewHolder(View itemView) {
            super(itemView);
            view = itemView;

            dateTv = itemView.findViewById(R.id.showLogsItem_logDateTv);
            timeTv = itemView.findViewById(R.id.showLogsItem_logTimeTv);
            checkIv = itemView.findViewById(R.id.showLogsItem_checkIv);
        }
    }

    /**
     * Selection state lives in the model rather than the view, so it survives row recycling while
     * scrolling.
     */
    @Override
    public boolean isItemSelected(LogModel item) {
        return item.isSelected();
    }

    @Override
    public void setItemSelected(LogModel item, boolean selected) {
        item.setSelected(selected);
    }
}
