/*
 * Shows log entries in a RecyclerView as rows with a date, a time and a checkbox icon. Selection
 * is kept on the LogModel objects themselves, not on the views. Tapping a row flips its model's
 * flag and redraws only that row, while the bulk check and uncheck methods set every model and
 * then rebind all rows. getSelectedLogsNames reads those flags back so the owning screen can act
 * on the chosen entries.
 */
package com.cyvatro.android.activity.showLogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvatro.android.R;

import java.util.ArrayList;
import java.util.List;

public class LogsRvAdapter extends RecyclerView.Adapter<LogsRvAdapter.LogViewHolder>{

    public Context context;
    /**
     * Held by reference rather than copied, so the caller and this adapter share the same models
     * and their selection flags.
     */
    public List<LogModel> list;

    public class LogViewHolder extends RecyclerView.ViewHolder {
        public View view;
        public TextView dateTv;
        public TextView timeTv;
        public ImageView checkIv;

        public LogViewHolder(View v) {
            super(v);
            this.view = v;
            dateTv = v.findViewById(R.id.showLogsItem_logDateTv);
            timeTv = v.findViewById(R.id.showLogsItem_logTimeTv);
            checkIv = v.findViewById(R.id.showLogsItem_checkIv);
        }
    }

    public LogsRvAdapter(Context context, List<LogModel> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Selection after this call comes only from the flags on the new models, and a full refresh is
     * used because the item count may change.
     */
    public void setNewData(List<LogModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setAllItemsChecked(){
        for (LogModel model: list) {
            model.setSelected(true);
        }
        notifyDataSetChanged();
    }

    public void setAllItemsUnchecked(){
        for (LogModel model: list) {
            model.setSelected(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Names come back in list order, and the list is empty when no model is selected.
     */
    public List<String> getSelectedLogsNames(){
        List<String> filesToRemoveList = new ArrayList<>();
        for (LogModel model: list) {
            if (model.isSelected()) {
                filesToRemoveList.add(model.getName());
            }
        }
        return filesToRemoveList;
    }

    @NonNull
    @Override
    public LogViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.show_logs_list_item, parent, false);
        return new LogViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final LogViewHolder holder, int position) {
        final LogModel model = list.get(position);
        holder.dateTv.setText(model.getDate());
        holder.timeTv.setText(model.getTime());
        // The icon is set from the model on every bind because a recycled holder still shows the
        // previous row's drawable.
        holder.checkIv.setBackground(model.isSelected() ? context.getResources().getDrawable(R.drawable.ic_checked_checkbox_000) : context.getResources().getDrawable(R.drawable.ic_unchecked_checkbox_000));

        // The listener is set again on each bind so it captures this row's model; it updates only
        // this holder's icon and sends no adapter notification.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                model.setSelected(!model.isSelected());
                holder.checkIv.setBackground(model.isSelected() ? context.getResources().getDrawable(R.drawable.ic_checked_checkbox_000) : context.getResources().getDrawable(R.drawable.ic_unchecked_checkbox_000));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is shown as zero rows.
        return list == null ? 0 : list.size();
    }

}
