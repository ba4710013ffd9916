/*
 * Base RecyclerView adapter for checkable lists. It keeps its own copy of the items, and
 * subclasses decide where selection is stored through setItemSelected and isItemSelected. Bulk
 * select, bulk clear and data replacement each refresh every row and then report the new selected
 * count to one optional listener.
 */
package com.cyvatro.android.activity.preferences.common;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSelectionAdapter<M> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements BaseSelectionActivity.SelectableAdapter {
    public final Context context;

    /**
     * Replaced with a fresh copy on each setNewData, so a caller's list is never changed by the
     * adapter.
     */
    public List<M> items = new ArrayList<>();

    public OnSelectionChangedListener selectionChangedListener;

    /**
     * A null list leaves the empty default, so getItemCount returns 0 instead of failing.
     */
    public BaseSelectionAdapter(Context context, List<M> items) {
        this.context = context;
        if (items != null) {
            this.items = new ArrayList<>(items);
        }
    }

    public void setNewData(List<M> newItems) {
        if (newItems == null) {
            items = new ArrayList<>();
        } else {
            items = new ArrayList<>(newItems);
        }
        // Rows are redrawn first, then the count is sent, so the listener sees the new data.
        notifyDataSetChanged();
        notifySelectionChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public abstract void setItemSelected(M item, boolean selected);

    public abstract boolean isItemSelected(M item);

    /**
     * All items are marked before notifying, so the listener fires once, not once per item.
     */
    @Override
    public void setAllItemsChecked() {
        for (M item : items) {
            setItemSelected(item, true);

        }
        notifyDataSetChanged();
        notifySelectionChanged();
    }

    @Override
    public void setAllItemsUnchecked() {
        for (M item : items) {
            setItemSelected(item, false);
        }
        notifyDataSetChanged();
        notifySelectionChanged();
    }

    public void setOnSelectionChangedListener(OnSelectionChangedListener listener) {
        this.selectionChangedListener = listener;
    }

    /**
     * Counts by asking isItemSelected for each item, so it costs one pass over the list. Example:
     * 5 items with 2 selected reports 2. It does nothing without a listener.
     */
    public void notifySelectionChanged() {
        if (selectionChangedListener != null && items != null) {
            int count = 0;
            for (M item : items) {
                if (isItemSelected(item)) {
                    count++;
                }
            }

            selectionChangedListener.onSelectionChanged(count);
        }
    }

    public interface OnSelectionChangedListener {
        void onSelectionChanged(int checkedCount);
    }

}
