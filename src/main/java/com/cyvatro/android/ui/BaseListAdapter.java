/*
 * Keeps the items in its own list, so later changes to the caller's list do not reach the view;
 * each setItems triggers a full redraw.
 */
package com.cyvatro.android.ui;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A ListView adapter over a list of items that setItems replaces as a whole; subclasses supply
 * getView.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected final List<T> items = new ArrayList<>();

    public void setItems(List<? extends T> newItems) {
        items.clear();
        // A null list empties the adapter instead of failing.
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when items move and do not survive setItems.
        return position;
    }
}
