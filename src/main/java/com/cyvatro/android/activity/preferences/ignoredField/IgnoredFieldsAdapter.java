/*
 * Shows each IgnoredFieldEntry as a row with the app label, the field id and a checkbox image.
 * Selection lives in each entry's selected flag, so binding, the base class's count and
 * getSelectedItems all read the same state. A tap flips the flag, redraws only that row's
 * checkbox, and reports the new count through notifySelectionChanged.
 */
package com.cyvatro.android.activity.preferences.ignoredField;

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

public class IgnoredFieldsAdapter extends BaseSelectionAdapter<IgnoredFieldEntry> {

    public IgnoredFieldsAdapter(Context context, List<IgnoredFieldEntry> items) {
        super(context, items);
    }

    @NonNull
    @Override
    public IgnoredFieldViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        final View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.ignored_fields_list_item, viewGroup, false);
        return new IgnoredFieldViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Cast holds because onCreateViewHolder only ever builds IgnoredFieldViewHolder, with one
        // view type.
        final IgnoredFieldViewHolder holder = (IgnoredFieldViewHolder) viewHolder;
        final IgnoredFieldEntry item = items.get(position);

        holder.titleTv.setText(item.getAppLabel());
        holder.subtitleTv.setText(item.getFieldId());

        // Set on every bind because recycled holders would otherwise keep the previous item's
        // checkbox.
        holder.checkIv.setBackground(ContextCompat.getDrawable(context, item.isSelected() ? R.drawable.ic_checkbox_checked : R.drawable.ic_checkbox_unchecked));

        // Rebinding replaces the listener, so a recycled holder always acts on its current item.
        holder.view.setOnClickListener(v -> {
            item.setSelected(!item.isSelected());
            // The image is redrawn in place, with no adapter notify, so only this row changes.
            holder.checkIv.setBackground(ContextCompat.getDrawable(context, item.isSelected() ? R.drawable.ic_checkbox_checked : R.drawable.ic_checkbox_unchecked));
            notifySelectionChanged();
        });
    }

    @Override
    public void setItemSelected(IgnoredFieldEntry item, boolean selected) {
        item.setSelected(selected);
    }

    @Override
    public boolean isItemSelected(IgnoredFieldEntry item) {
        return item.isSelected();
    }

    /**
     * Returns a new list of the same entry objects, in adapter order; it is empty when nothing is
     * checked.
     */
    public List<IgnoredFieldEntry> getSelectedItems() {
        List<IgnoredFieldEntry> selectedItems = new ArrayList<>();
        for (IgnoredFieldEntry item : items) {
            if (item.isSelected()) {
                selectedItems.add(item);
            }
        }

        return selectedItems;
    }

    public static class IgnoredFieldViewHolder extends RecyclerView.ViewHolder {

        public final View view;

        public final TextView titleTv;
        public final TextView subtitleTv;
        public final ImageView checkIv;

        public IgnoredFieldViewHolder(View view) {
            super(view);
            this.view = view;
            titleTv = view.findViewById(R.id.ignoredFieldsItem_titleTv);
            subtitleTv = view.findViewById(R.id.ignoredFieldsItem_subtitleTv);
            checkIv = view.findViewById(R.id.ignoredFieldsItem_checkIv);
        }

    }

}
