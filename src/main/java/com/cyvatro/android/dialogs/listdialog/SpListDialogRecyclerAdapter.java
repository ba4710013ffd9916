/*
 * RecyclerView adapter for a single-choice list dialog. It keeps its own copy of the items and
 * delegates row creation and binding to a SpListItemViewBinder, telling the binder for each row
 * whether its item matches the fixed selectedItem. Matching goes through itemsEqual, which uses
 * the optional ItemEqualityComparator or else equals. updateItems swaps in a new list and uses
 * DiffUtil, so only rows whose identity, text or selected state changed are updated.
 * SimpleItemViewBinder is a ready-made binder that shows converter text, an optional icon and a
 * check mark.
 */
package com.cyvatro.android.dialogs.listdialog;

import com.cyvatro.android.R;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;


import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SpListDialogRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final OnItemClickListener onItemClickListener;
    public final SpListItemViewBinder viewBinder;
    /**
     * This value is set once and never changes, so a row counts as selected exactly when
     * itemsEqual matches it to this item.
     */
    public final Object selectedItem;
    public final SpListDialog.ItemEqualityComparator itemEqualityComparator;

    /**
     * The list is replaced as a whole by updateItems and is never edited in place.
     */
    public List items;

    public SpListDialogRecyclerAdapter(
            List<T> items,
            OnItemClickListener<T> onItemClickListener,
            SpListItemViewBinder<T> viewBinder,
            T selectedItem,
            SpListDialog.ItemEqualityComparator<T> itemEqualityComparator
    ) {
        // A copy is kept so that later changes to the caller's list cannot alter what is shown
        // without a notification.
        this.items = new ArrayList<>(items);
        this.onItemClickListener = onItemClickListener;
        this.viewBinder = viewBinder;
        this.selectedItem = selectedItem;
        this.itemEqualityComparator = itemEqualityComparator;
    }

    /**
     * The item list is swapped first, and then the old and new snapshots are diffed synchronously.
     * Both snapshots are private copies, so they stay stable during the calculation. For example,
     * with old [A, B], new [B, C] and B selected, B matches itself with equal text and the same
     * selected state, so it is not rebound; A is removed and C is inserted.
     */
    public void updateItems(List itemList) {
        final List oldItems = this.items;
        final List newItems = new ArrayList<>(itemList);
        this.items = newItems;

        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldItems.size();
            }

            @Override
            public int getNewListSize() {
                return newItems.size();
            }

            @Override
            public boolean areItemsTheSame(int oldPosition, int newPosition) {
                Object oldItem = oldItems.get(oldPosition);
                Object newItem = newItems.get(newPosition);
                return itemsEqual(oldItem, newItem);
            }

            @Override
            public boolean areContentsTheSame(int oldPosition, int newPosition) {
                Object oldItem = oldItems.get(oldPosition);
                Object newItem = newItems.get(newPosition);
                if (oldItem == null && newItem == null) {
                    return true;
                }
                if (oldItem == null || newItem == null) {
                    return false;
                }
                boolean textEqual = binderText(viewBinder, oldItem).equals(binderText(viewBinder, newItem));
                // The selected states are compared as booleans, so a row counts as changed when
                // exactly one of the two versions matches the selection.
                boolean selectionEqual =
                        itemsEqual(oldItem, selectedItem) == itemsEqual(newItem, selectedItem);
                return textEqual && selectionEqual;
            }
        });
        // This runs after items has been replaced, so any rebinding triggered here reads the new
        // list.
        diffResult.dispatchUpdatesTo(this);
    }

    /**
     * The text comes from the binder's searchable text, falling back to the item's toString. The
     * item must be non-null, which areContentsTheSame ensures before calling this.
     */
    private String binderText(SpListItemViewBinder binder, Object item) {
        return binder != null && binder.getSearchableText(item) != null
                ? binder.getSearchableText(item).toString()
                : item.toString();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row is created by the binder, so a non-null viewBinder is required here.
        return viewBinder.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        boolean isSelected = itemsEqual(item, selectedItem);
        viewBinder.onBindViewHolder(holder, item, isSelected);

        // The listener is set again on every bind and captures this row's current item, so a
        // recycled view reports the item it now shows.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // All rows share view type 0 whenever a binder is present.
        if (viewBinder != null) {
            return 0;
        }
        return super.getItemViewType(position);
    }

    public List getItems() {
        return items;
    }

    /**
     * Identity is checked first, then null, then the comparator if one is set, and finally equals.
     * Two nulls therefore match, but a single null never matches.
     */
    public final boolean itemsEqual(Object item1, Object item2) {
        if (item1 == item2) return true;
        if (item1 == null || item2 == null) return false;
        if (itemEqualityComparator != null) {
            return itemEqualityComparator.equals(item1, item2);
        }
        return item1.equals(item2);
    }

    public static final class SimpleItemViewBinder<T> implements SpListItemViewBinder<T> {
        public final StringConverter stringConverter;
        public final IconConverter iconConverter;

        public SimpleItemViewBinder(StringConverter<T> stringConverter,
                                    IconConverter<T> iconConverter) {
            this.stringConverter = stringConverter;
            this.iconConverter = iconConverter;
        }

        @Override
        public boolean equals(Object o) {
            // Two binders are equal when both of their converters are equal.
            if (!(o instanceof SimpleItemViewBinder)) {
                return false;
            }
            SimpleItemViewBinder other = (SimpleItemViewBinder) o;
            return Objects.equals(stringConverter, other.stringConverter)
                    && Objects.equals(iconConverter, other.iconConverter);
        }

        @Override
        public int hashCode() {
            return Objects.hash(stringConverter, iconConverter);
        }

        @Override
        public String toString() {
            return "SimpleItemViewBinder[stringConverter=" + stringConverter
                    + ", iconConverter=" + iconConverter + "]";
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The layout depends on whether an icon converter exists, and the holder looks up its
            // icon view only in that case.
            int layoutRes = iconConverter != null ?
                    R.layout.simple_list_item_with_icon :
                    R.layout.simple_list_item;
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(layoutRes, parent, false);
            return new DefaultViewHolder(view, iconConverter != null);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, Object item, boolean isSelected) {
            // Holders created by any other binder are left untouched.
            if (!(holder instanceof DefaultViewHolder)) {
                return;
            }

            DefaultViewHolder defaultHolder = (DefaultViewHolder) holder;

            // The display text comes from the converter if one is set, otherwise from the item's
            // toString, and is "" for a null item.
            String displayText = stringConverter != null ?
                    stringConverter.toString(item) :
                    (item != null ? item.toString() : "");
            defaultHolder.textView.setText(displayText);

            if (iconConverter != null && defaultHolder.iconView != null) {
                Drawable icon = iconConverter.getIcon(item);
                if (icon != null) {
                    defaultHolder.iconView.setImageDrawable(icon);
                    defaultHolder.iconView.setVisibility(View.VISIBLE);
                } else {
                    // The icon is hidden when there is none, so a recycled row does not keep the
                    // icon of its previous item.
                    defaultHolder.iconView.setVisibility(View.GONE);
                }
            }

            // The check icon is optional in the layout; when it exists, it shows the selection.
            if (defaultHolder.checkIcon != null) {
                defaultHolder.checkIcon.setVisibility(isSelected ? View.VISIBLE : View.GONE);
            }
        }

        @Override
        public CharSequence getSearchableText(Object item) {
            if (stringConverter != null) {
                return stringConverter.toString(item);
            }
            return item != null ? item.toString() : "";
        }

        public static class DefaultViewHolder extends RecyclerView.ViewHolder {
            public final TextView textView;
            public final ImageView checkIcon;
            public final ImageView iconView;

            public DefaultViewHolder(View itemView, boolean withIcon) {
                super(itemView);
                // Both layouts must provide android.R.id.text1 for the label.
                textView = itemView.findViewById(android.R.id.text1);
                checkIcon = itemView.findViewById(R.id.checkIcon);
                iconView = withIcon ? itemView.findViewById(R.id.imageView) : null;
            }
        }
    }

    /**
     * Called when a list item is clicked.
     */
    public interface OnItemClickListener<T> {
        void onItemClick(T item);
    }

    public interface StringConverter<T> {
        String toString(T item);
    }

    public interface IconConverter<T> {
        Drawable getIcon(T item);
    }

}
