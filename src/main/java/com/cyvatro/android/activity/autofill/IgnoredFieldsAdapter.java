/*
 * Backs a RecyclerView list in which each row shows an app label, a field id and a checkbox, and
 * lets the user toggle selection one row at a time or for the whole list. The selected flag lives
 * on each IgnoredFieldEntry in the shared list, so row clicks, the bulk check and uncheck methods
 * and getSelectedItems all read and write the same objects. Bulk changes call notifyDataSetChanged
 * so every visible row redraws, while a row click only swaps its own checkbox image.
 */
package com.cyvatro.android.activity.autofill;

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

public class IgnoredFieldsAdapter extends RecyclerView.Adapter<IgnoredFieldsAdapter.IgnoredFieldViewHolder> {

	/**
	 * Raw list whose elements are all cast to IgnoredFieldEntry on bind and in the bulk methods,
	 * so any other element type throws ClassCastException there; only getItemCount tolerates null.
	 */
	public List list;
	public final Context context;

	public IgnoredFieldsAdapter(final Context context, final List list) {
		super();
		this.context = context;
		this.list = list;
	}

	/**
	 * Stores the caller's list reference itself and redraws all rows, so later changes the caller
	 * makes to that list appear on the next bind.
	 */
	public void setNewData(final List list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public void setAllItemsChecked() {
		final List list = this.list;
		for (final Object entryObj : list) {
			final IgnoredFieldEntry entry = (IgnoredFieldEntry) entryObj;
			entry.setSelected(true);
		}
		notifyDataSetChanged();
	}

	public void setAllItemsUnchecked() {
		final List list = this.list;
		for (final Object entryObj : list) {
			final IgnoredFieldEntry entry = (IgnoredFieldEntry) entryObj;
			entry.setSelected(false);
		}
		notifyDataSetChanged();
	}

	/**
	 * Builds a new list in adapter order holding the same entry objects, e.g. [A selected, B not,
	 * C selected] gives [A, C]; changing those entries changes what this adapter shows.
	 */
	public List getSelectedItems() {
		final List selectedItems = new ArrayList();
		final List list = this.list;
		for (final Object entryObj : list) {
			final IgnoredFieldEntry entry = (IgnoredFieldEntry) entryObj;
			if (entry.isSelected()) {
				selectedItems.add(entry);
			}
		}
		return selectedItems;
	}

	@NonNull
	@Override
	public IgnoredFieldsAdapter.IgnoredFieldViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
		final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ignored_fields_list_item, parent, false);

		return new IgnoredFieldsAdapter.IgnoredFieldViewHolder(view);
	}

	@Override
	public void onBindViewHolder(@NonNull final IgnoredFieldsAdapter.IgnoredFieldViewHolder holder, final int position) {
		// The click listener below captures this entry, so the listener must be set again on each
		// bind.
		final IgnoredFieldEntry entry = (IgnoredFieldEntry) list.get(position);

		holder.titleTv.setText(entry.getAppLabel());
		holder.subtitleTv.setText(entry.getFieldId());

		if (entry.isSelected()) {
			holder.checkIv.setBackground(context.getResources().getDrawable(R.drawable.ic_checked_checkbox_000));
		} else {
			holder.checkIv.setBackground(context.getResources().getDrawable(R.drawable.ic_unchecked_checkbox_000));
		}

		// Toggles the flag and repaints only this holder's image without notifying the adapter;
		// since the listener is replaced on every bind, a recycled holder always toggles its
		// current entry.
		holder.view.setOnClickListener(view -> {
			entry.setSelected(!entry.isSelected());
			if (entry.isSelected()) {
				holder.checkIv.setBackground(context.getResources().getDrawable(R.drawable.ic_checked_checkbox_000));
			} else {
				holder.checkIv.setBackground(context.getResources().getDrawable(R.drawable.ic_unchecked_checkbox_000));
			}
		});
	}

	@Override
	public int getItemCount() {
		// A null list shows as an empty list rather than failing.
		if (list == null) {
			return 0;
		}
		return list.size();
	}

	/**
	 * Looks up the row's views once when the row is inflated, so binding does not search the
	 * layout again.
	 */
	public static class IgnoredFieldViewHolder extends RecyclerView.ViewHolder {

		public final View view;
		public final TextView titleTv;
		public final TextView subtitleTv;
		public final ImageView checkIv;

		public IgnoredFieldViewHolder(final View view) {
			super(view);
			this.view = view;
			this.titleTv = view.findViewById(R.id.ignoredFieldsItem_titleTv);
			this.subtitleTv = view.findViewById(R.id.ignoredFieldsItem_subtitleTv);
			this.checkIv = view.findViewById(R.id.ignoredFieldsItem_checkIv);
		}
	}
}
