/*
 * RecyclerView adapter for a list dialog. It keeps its own copy of the items, hands view creation
 * and binding to the SpListItemViewBinder, and flags the row that matches selectedItem. submitList
 * swaps in a new copy and lets DiffUtil compute the changes against the previous list, using the
 * same equality rule as binding. Clicks go to an ItemClickListener that holds this adapter and the
 * row's item.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvatro.android.dialogs.listdialog.SpListDialog;
import com.cyvatro.android.dialogs.listdialog.SpListItemViewBinder;

import java.util.ArrayList;
import java.util.List;

public final class ItemListAdapter extends RecyclerView.Adapter {

    /**
     * The list is replaced as a whole rather than mutated, so submitList can diff the old list
     * object against the new one.
     */
    public ArrayList items;
    public final TaskDispatcher4 diffCallback;
    public final SpListItemViewBinder viewHolderFactory;
    public final Object selectedItem;
    public final SpListDialog.ItemEqualityComparator equalityChecker;

    public ItemListAdapter(ArrayList list, TaskDispatcher4 dispatcher, SpListItemViewBinder itemSource, Object obj, SpListDialog.ItemEqualityComparator itemEntry) {
        // Copying the input means later changes to the caller's list don't reach the adapter until
        // the next submitList.
        items = new ArrayList(list);
        diffCallback = dispatcher;
        viewHolderFactory = itemSource;
        selectedItem = obj;
        equalityChecker = itemEntry;
    }

    @Override
    public final int getItemCount() {
        ArrayList arrayList = items;
        if (arrayList != null) {
            return arrayList.size();
        }
        return 0;
    }

    @Override
    public final int getItemViewType(int i) {
        return 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        Object obj = items.get(i);
        // True when the row's item matches selectedItem under areItemsEqual; the binder uses it as
        // the selected state.
        boolean areItemsEqual = areItemsEqual(obj, selectedItem);
        viewHolderFactory.onBindViewHolder(holder, obj, areItemsEqual);
        // A new listener is set on every bind, so a recycled holder never keeps the item it showed
        // before.
        holder.itemView.setOnClickListener(new ItemClickListener(0, this, obj));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return viewHolderFactory.onCreateViewHolder(viewGroup, i);
    }

    /**
     * The same reference counts as equal, including two nulls, and a single null never does.
     * Otherwise a custom comparator, if present, takes precedence over equals. Example: with no
     * comparator, two equal Strings match.
     */
    public final boolean areItemsEqual(Object obj, Object obj2) {
        if (obj == obj2) {
            return true;
        }
        if (obj == null || obj2 == null) {
            return false;
        }
        SpListDialog.ItemEqualityComparator checker = equalityChecker;
        if (checker != null) {
            return checker.equals(obj, obj2);
        }
        return obj.equals(obj2);
    }

    public final void submitList(List list) {
        ArrayList arrayList = items;
        // The old list is held in arrayList so the callback can still index both lists after items
        // is replaced.
        items = new ArrayList(list);
        ArrayList newItems = items;
        // calculateDiff runs on the calling thread. dispatchUpdatesTo then sends the resulting
        // insert, remove, move and change notifications to this adapter.
        DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return arrayList != null ? arrayList.size() : 0;
            }

            @Override
            public int getNewListSize() {
                return newItems.size();
            }

            @Override
            public boolean areItemsTheSame(int oldPosition, int newPosition) {
                return areItemsEqual(arrayList.get(oldPosition), newItems.get(newPosition));
            }

            // Same content: the same label and the same selected state.
            @Override
            public boolean areContentsTheSame(int oldPosition, int newPosition) {
                // Two null items count as the same content, and one null does not. String.valueOf
                // makes a null searchable text compare as "null" instead of throwing.
                Object oldItem = arrayList.get(oldPosition);
                Object newItem = newItems.get(newPosition);
                if (oldItem == null || newItem == null) {
                    return oldItem == newItem;
                }
                return String.valueOf(viewHolderFactory.getSearchableText(oldItem)).equals(String.valueOf(viewHolderFactory.getSearchableText(newItem)))
                        && areItemsEqual(oldItem, selectedItem) == areItemsEqual(newItem, selectedItem);
            }
        }).dispatchUpdatesTo(this);
    }
}
