/*
 * Contract the list adapter delegates to: it creates a row holder, fills that holder for an item
 * and its selected state, and supplies text used to compare rows.
 */
package com.cyvatro.android.dialogs.listdialog;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public interface SpListItemViewBinder<T> {
    RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);
    void onBindViewHolder(RecyclerView.ViewHolder holder, T item, boolean isSelected);
    CharSequence getSearchableText(T item);
}
