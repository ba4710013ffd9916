/*
 * A RecyclerView adapter that turns a navigation menu into a flat list of rows. update() builds
 * the list from the presenter's visible menu items: a header marker, IntPair separators, subheader
 * entries for items with submenus, and LockStateHolder item entries. getItemViewType maps these to
 * types 3, 2, 1 and 0, onCreateViewHolder inflates each type with the presenter's inflater, and
 * onBindViewHolder applies the presenter's styling. The presenter holds all the appearance
 * settings used at create and bind time, and the adapter keeps track of the single checked item.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.internal.NavigationMenuItemView;

import java.util.ArrayList;

public final class NavigationMenuAdapter extends RecyclerView.Adapter {
    /**
     * The item this adapter last checked; setCheckedItem unchecks it before checking another one.
     */
    public ActionViewHolder checkedItem;

    /**
     * Filled by update(); after an update, position 0 holds the header marker.
     */
    public final ArrayList items = new ArrayList();
    public final NavigationMenuHost presenter;
    /**
     * Guards update() against re-entry: a nested call made during a rebuild returns at once.
     */
    public boolean updating;

    public NavigationMenuAdapter(NavigationMenuHost navigationMenuHost) {
        this.presenter = navigationMenuHost;
        update();
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final long getItemId(int i) {
        // The stable id is simply the position, so ids move when the list is rebuilt.
        return i;
    }

    @Override
    public final int getItemViewType(int position) {
        MenuListItem item = (MenuListItem) this.items.get(position);
        if (item instanceof IntPair) {
            return 2;
        }
        if (item instanceof EmptyMarker3) {
            return 3;
        }
        // A LockStateHolder whose source has a submenu becomes a subheader (1); otherwise it is a
        // plain item (0).
        if (item instanceof LockStateHolder) {
            return ((LockStateHolder) item).source.hasSubMenu() ? 1 : 0;
        }
        // Any other entry is reported and then bound as type 0.
        ErrorReporter.report("Unknown item type.");
        return 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        int itemViewType = getItemViewType(i);
        View view = ((BaseViewHolder) holder).itemView;
        ArrayList arrayList = this.items;
        NavigationMenuHost presenter = this.presenter;
        if (itemViewType == 0) {
            NavigationMenuItemView navigationMenuItemView = (NavigationMenuItemView) view;
            navigationMenuItemView.setIconTintList(presenter.iconTintList);
            navigationMenuItemView.setTextAppearance(presenter.textAppearance);
            ColorStateList colorStateList = presenter.textColor;
            if (colorStateList != null) {
                navigationMenuItemView.setTextColor(colorStateList);
            }
            Drawable drawable = presenter.itemBackground;
            if (drawable != null) {
                // Each row gets a new Drawable from the constant state, so rows do not share one
                // Drawable instance and its state.
                drawable = drawable.getConstantState().newDrawable();
            }
            navigationMenuItemView.setBackground(drawable);
            RippleDrawable rippleDrawable = presenter.itemForeground;
            if (rippleDrawable != null) {
                navigationMenuItemView.setForeground(rippleDrawable.getConstantState().newDrawable());
            }
            LockStateHolder lockStateHolder = (LockStateHolder) arrayList.get(i);
            // update() sets active when some item in the same group or submenu has an icon, so
            // rows without an icon keep space for one and line up.
            navigationMenuItemView.setNeedsEmptyIcon(lockStateHolder.active);
            int i2 = presenter.itemHorizontalPadding;
            int i3 = presenter.itemVerticalPadding;
            navigationMenuItemView.setPadding(i2, i3, i2, i3);
            navigationMenuItemView.setIconPadding(presenter.itemIconPadding);
            // The icon size is applied only when a custom size is configured; otherwise the view
            // keeps its default.
            if (presenter.hasCustomIconSize) {
                navigationMenuItemView.setIconSize(presenter.itemIconSize);
            }
            navigationMenuItemView.setMaxLines(presenter.itemMaxLines);
            navigationMenuItemView.G = presenter.itemBoldFlag;
            ActionViewHolder actionViewHolder = lockStateHolder.source;
            navigationMenuItemView.c(actionViewHolder);
            // Item rows pass false here; subheader rows pass true.
            ViewUtils.setAccessibilityDelegate(navigationMenuItemView, new ItemAccessibilityDelegate(this, i, false));
            return;
        }
        // The divider insets are used only for separator rows.
        int i4 = presenter.dividerInsetStart;
        int i5 = presenter.dividerInsetEnd;
        if (itemViewType != 1) {
            if (itemViewType != 2) {
                return;
            }
            IntPair intPair = (IntPair) arrayList.get(i);
            // The separator's top padding comes from a and its bottom padding from b. For example,
            // update() adds IntPair(paddingSeparator, 0) before a submenu, giving top padding
            // only, and (p, p) between groups.
            view.setPaddingRelative(i4, intPair.a, i5, intPair.b);
            return;
        }
        TextView textView = (TextView) view;
        textView.setText(((LockStateHolder) arrayList.get(i)).source.title);
        textView.setTextAppearance(presenter.subheaderTextAppearance);
        textView.setPaddingRelative(presenter.subheaderInsetStart, textView.getPaddingTop(), presenter.subheaderInsetEnd, textView.getPaddingBottom());
        ColorStateList colorStateList2 = presenter.subheaderColor;
        if (colorStateList2 != null) {
            textView.setTextColor(colorStateList2);
        }
        ViewUtils.setAccessibilityDelegate(textView, new ItemAccessibilityDelegate(this, i, true));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        NavigationMenuHost presenter = this.presenter;
        // Types 1 to 3 get plain holders; an unknown type returns null.
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        return null;
                    }
                    // The header row reuses the presenter's existing headerLayout instead of
                    // inflating a new view.
                    LinearLayout linearLayout = presenter.headerLayout;
                    return new SimpleViewHolder(linearLayout);
                }
                View inflate = presenter.layoutInflater.inflate(DesignLayoutIds.design_navigation_item_separator, viewGroup, false);
                return new SimpleViewHolder(inflate);
            }
            View inflate2 = presenter.layoutInflater.inflate(DesignLayoutIds.design_navigation_item_subheader, viewGroup, false);
            return new SimpleViewHolder(inflate2);
        }
        LayoutInflater layoutInflater = presenter.layoutInflater;
        ViewClickDispatcher viewClickDispatcher = presenter.onClickListener;
        ViewHolderItem viewHolderItem = new ViewHolderItem(layoutInflater.inflate(DesignLayoutIds.design_navigation_item, viewGroup, false));
        // Only item rows get the click listener.
        viewHolderItem.itemView.setOnClickListener(viewClickDispatcher);
        return viewHolderItem;
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
        // Item rows clear the child views and compound drawables left by their previous binding
        // before they are reused.
        if (baseViewHolder instanceof ViewHolderItem) {
            NavigationMenuItemView navigationMenuItemView = (NavigationMenuItemView) baseViewHolder.itemView;
            ViewGroup viewGroup = navigationMenuItemView.I;
            if (viewGroup != null) {
                viewGroup.removeAllViews();
            }
            navigationMenuItemView.H.setCompoundDrawables(null, null, null, null);
        }
    }

    public final void setCheckedItem(ActionViewHolder actionViewHolder) {
        // Does nothing for the item already checked or for an item that is not checkable, so such
        // an item is never recorded.
        if (this.checkedItem == actionViewHolder || !actionViewHolder.isCheckable()) {
            return;
        }
        // Unchecking the previous item keeps at most one item checked through this adapter.
        ActionViewHolder actionViewHolder2 = this.checkedItem;
        if (actionViewHolder2 != null) {
            actionViewHolder2.setChecked(false);
        }
        this.checkedItem = actionViewHolder;
        actionViewHolder.setChecked(true);
    }

    // Rebuilds the flat list of headers, separators and items from the menu's visible items.
    public final void update() {
        if (this.updating) {
            return;
        }
        // Set before clearing, so any call back into update() during the rebuild is ignored.
        this.updating = true;
        ArrayList arrayList = this.items;
        arrayList.clear();
        arrayList.add(new EmptyMarker3());
        NavigationMenuHost presenter = this.presenter;
        int size = presenter.menu.getVisibleItems().size();
        // i is the group id of the previous plain item; it starts at -1 so the first plain item
        // starts a new group.
        int i = -1;
        // size2 is the list index where the current group's rows begin, and z records whether that
        // group has an icon so far.
        int size2 = 0;
        int i2 = 0;
        boolean z = false;
        while (i2 < size) {
            ActionViewHolder actionViewHolder = (ActionViewHolder) presenter.menu.getVisibleItems().get(i2);
            if (actionViewHolder.isChecked()) {
                setCheckedItem(actionViewHolder);
            }
            if (actionViewHolder.isCheckable()) {
                // Exclusive checking is turned off on each checkable item, and single-check state
                // is kept through setCheckedItem instead.
                actionViewHolder.setExclusiveCheckable(false);
            }
            if (actionViewHolder.hasSubMenu()) {
                ActionMenuPresenter actionMenuPresenter = actionViewHolder.subMenu;
                // A submenu with no visible items adds nothing, not even its subheader.
                if (actionMenuPresenter.hasVisibleItems()) {
                    // A separator with top padding only goes before a submenu, except when the
                    // submenu is the first visible item.
                    if (i2 != 0) {
                        arrayList.add(new IntPair(presenter.paddingSeparator, 0));
                    }
                    arrayList.add(new LockStateHolder(actionViewHolder));
                    // size3 is the index of the first child row, kept so those rows can be marked
                    // active later.
                    int size3 = arrayList.size();
                    int size4 = actionMenuPresenter.items.size();
                    boolean z2 = false;
                    for (int i4 = 0; i4 < size4; i4++) {
                        ActionViewHolder actionViewHolder2 = (ActionViewHolder) actionMenuPresenter.getItem(i4);
                        if (actionViewHolder2.isVisible()) {
                            if (!z2 && actionViewHolder2.getIcon() != null) {
                                z2 = true;
                            }
                            if (actionViewHolder2.isCheckable()) {
                                actionViewHolder2.setExclusiveCheckable(false);
                            }
                            if (actionViewHolder2.isChecked()) {
                                setCheckedItem(actionViewHolder2);
                            }
                            arrayList.add(new LockStateHolder(actionViewHolder2));
                        }
                    }
                    // If any visible child has an icon, every child row is marked active. For
                    // example, children A (no icon) and B (icon) both end up active.
                    if (z2) {
                        int size5 = arrayList.size();
                        for (int i5 = size3; i5 < size5; i5++) {
                            ((LockStateHolder) arrayList.get(i5)).active = true;
                        }
                    }
                }
            } else {
                int i6 = actionViewHolder.groupId;
                // A new group records where its rows start and whether its first item has an icon.
                // Except at the very first item, it also adds a separator, and size2 is moved past
                // that separator so the later marking starts at the item.
                if (i6 != i) {
                    size2 = arrayList.size();
                    z = actionViewHolder.getIcon() != null;
                    if (i2 != 0) {
                        size2++;
                        int i7 = presenter.paddingSeparator;
                        arrayList.add(new IntPair(i7, i7));
                    }
                } else if (!z && actionViewHolder.getIcon() != null) {
                    int size6 = arrayList.size();
                    for (int i8 = size2; i8 < size6; i8++) {
                        ((LockStateHolder) arrayList.get(i8)).active = true;
                    }
                    z = true;
                }
                LockStateHolder lockStateHolder = new LockStateHolder(actionViewHolder);
                lockStateHolder.active = z;
                arrayList.add(lockStateHolder);
                // Remembers this item's group so the next item can tell whether it starts a new
                // one.
                i = i6;
            }
            i2++;
        }
        this.updating = false;
    }
}
