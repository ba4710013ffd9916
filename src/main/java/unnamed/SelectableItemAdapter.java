/*
 * Shows a RecyclerView list of section headers and stored items, with icons, subtitles and a
 * selection state. Each ListEntry maps to a view type: SectionEntry to 0, ItemHolder or null to 1,
 * and those types choose a header or an item layout; binding then fills the title, icon and
 * subtitle according to the item's concrete type. Selection lives in selectionMode and
 * selectedKeys. setSelection compares old and new values and notifies only the affected rows with
 * the "selection" payload, and the payload overload of onBindViewHolder turns that into a
 * bindSelection call instead of a full bind.
 */
package unnamed;

import com.cyvatro.android.model.acc.AccountApp;
import com.cyvatro.android.model.acc.AccountBase;
import com.cyvatro.android.model.id.Identity;
import com.cyvatro.android.model.id.IdentityBankAccount;
import com.cyvatro.android.model.memo.Memo;
import com.cyvatro.android.model.SPItem;
import com.cyvatro.android.model.SPItemsGroup;
import com.cyvatro.android.model.acc.AccountLogin;
import com.cyvatro.android.model.acc.AccountWeb;
import com.cyvatro.android.model.acc.AccountsAppGroup;
import com.cyvatro.android.model.acc.AccountsWebGroup;
import com.cyvatro.android.model.bm.BookmarksGroup;
import com.cyvatro.android.model.id.IdentitiesGroup;
import com.cyvatro.android.model.id.IdentityCreditCard;
import com.cyvatro.android.model.memo.MemosGroup;
import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvatro.android.core.data.SpItemManager;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.di.DaggerAppComponent.AppComponentImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.EmptySet;

public final class SelectableItemAdapter extends ListAdapterBase {
    public final Context context;
    public final ItemCallback clickCallback;
    public final ItemCallback longClickCallback;

    public final Resources resources;
    public final SpItemManager spItemManager;
    public final FaviconLoader faviconLoader;

    public final ItemIconProvider spItemDrawables;

    /**
     * When false, rows show a forward arrow and no row counts as selected, whatever selectedKeys
     * holds.
     */
    public boolean selectionMode;

    /**
     * Holds ItemKey values built from an item's class and id; it starts as the empty set and is
     * replaced by setSelection.
     */
    public Set selectedKeys;

    public SelectableItemAdapter(Context context, ItemCallback onClick, ItemCallback onLongClick) {
        super(new DiffItemCallback(6));
        this.context = context;
        this.clickCallback = onClick;
        this.longClickCallback = onLongClick;
        this.selectedKeys = EmptySet.INSTANCE;

        // Resources come from the component's own context rather than the passed one, while
        // bindSelection reads colors from the passed context.
        AppComponentImpl appComponent = VisibilityPropagation.getAppComponent(context);
        faviconLoader = (FaviconLoader) appComponent.iconToViewLoaderProvider.get();
        spItemManager = (SpItemManager) appComponent.spItemManagerProvider.get();

        Resources resources = appComponent.androidModule.context.getResources();
        this.resources = resources;

        spItemDrawables = (ItemIconProvider) appComponent.sPItemsDrawablesProvider.get();
    }

    @Override
    public final int getItemViewType(int position) {
        // A null entry is treated like an item so that it gets an item layout, and
        // onBindViewHolder then leaves it unbound; any other ListEntry subtype goes to
        // Preconditions.fail.
        ListEntry entry = (ListEntry) getItem(position);
        int type;
        if (entry instanceof SectionEntry) {
            type = 0;
        } else if (entry instanceof ItemHolder) {
            type = 1;
        } else if (entry == null) {
            type = 1;
        } else {
            Preconditions.fail();
            type = 0;
        }
        return type;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate;
        RecyclerView.ViewHolder viewHolder;
        // Types must match getItemViewType: 0 inflates the section header layout and 1 the item
        // layout; any other value is reported through ErrorLog.illegalState and yields a null
        // holder if that call returns.
        if (viewType == 0) {
            inflate = LayoutInflater.from(parent.getContext()).inflate(LayoutIds2.separated_list_section_header, parent, false);
            viewHolder = new SectionViewHolder(Objects.requireNonNull(inflate));
        } else if (viewType == 1) {
            inflate = LayoutInflater.from(parent.getContext()).inflate(LayoutIds2.spitem_list_item, parent, false);
            viewHolder = new ItemViewHolder2(this, Objects.requireNonNull(inflate));
        } else {
            ErrorLog.illegalState(TextUtil.appendInt(viewType, "Unknown view type: "));
            viewHolder = null;
        }
        return viewHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ListEntry entry = (ListEntry) getItem(position);
        if (entry instanceof SectionEntry) {
            SectionViewHolder sectionViewHolder = (SectionViewHolder) holder;
            String title = ((SectionEntry) entry).title;
            sectionViewHolder.titleView.setText(title);
        } else if (entry instanceof ItemHolder) {
            ItemViewHolder2 itemViewHolder = (ItemViewHolder2) holder;
            SPItem spItem = ((ItemHolder) entry).spItem;
            View itemView = itemViewHolder.itemView;
            TextView subtitle = itemViewHolder.subtitle;
            View indicatorView = itemViewHolder.indicatorView;
            ImageView icon = itemViewHolder.icon;
            TextView title1 = itemViewHolder.title;

            Context context = itemViewHolder.adapter.context;

            if (spItem instanceof SPItemsGroup && ((SPItemsGroup) spItem).id == 0L) {
                indicatorView.setVisibility(8);
            } else {
                indicatorView.setVisibility(8);
            }

            // Visibility 8 is View.GONE and 0 is View.VISIBLE; the icon starts hidden, and each
            // type branch below that sets an image shows it again.
            icon.setVisibility(8);

            LifecycleBinder.bindIcon(icon, spItem);

            // Stays null unless a branch below sets it; a null or empty value hides the subtitle
            // at the end.
            String description = null;
            // Groups with a nonzero id use their own icon value and a plural item count; a group
            // whose id is 0 falls through to the per-type branches below, where the listed group
            // classes get a type icon.
            if (spItem instanceof SPItemsGroup && ((SPItemsGroup) spItem).id != 0L) {
                SPItemsGroup group = (SPItemsGroup) spItem;
                int iconType = (int) group.icon;
                itemViewHolder.adapter.getSpItemDrawables();
                icon.setImageDrawable(ItemIconProvider.getGroupIcon(context, iconType));
                icon.setVisibility(0);

                // Only these four group families get a count subtitle; any other group keeps a
                // null description, so its subtitle is hidden.
                if (group instanceof AccountsAppGroup || group instanceof AccountsWebGroup) {
                    // The count is passed both as the plural quantity and as the format argument,
                    // so for 3 items the quantity form for 3 is chosen and 3 is inserted into it.
                    description = formatQuantity(itemViewHolder.adapter, PluralIds.accounts_count_declined,
                            group.itemsCount, group.itemsCount);
                } else if (group instanceof BookmarksGroup) {
                    description = formatQuantity(itemViewHolder.adapter, PluralIds.bookmarks_count_declined,
                            group.itemsCount, group.itemsCount);
                } else if (group instanceof MemosGroup) {
                    description = formatQuantity(itemViewHolder.adapter, PluralIds.memos_count_declined,
                            group.itemsCount, group.itemsCount);
                } else if (group instanceof IdentitiesGroup) {
                    description = formatQuantity(itemViewHolder.adapter, PluralIds.identities_count_declined,
                            group.itemsCount, group.itemsCount);
                }
            } else if (spItem instanceof AccountApp || spItem instanceof AccountsAppGroup) {
                icon.setVisibility(0);
                // An app group reaches this branch only with id 0 and gets just the fixed type
                // icon; a single app account gets its own icon and a login summary.
                if (spItem instanceof AccountsAppGroup) {
                    itemViewHolder.adapter.getSpItemDrawables();
                    icon.setImageDrawable(ItemIconProvider.getTypeIcon(context, (byte) 2));
                } else {
                    icon.setImageDrawable(itemViewHolder.adapter.getSpItemDrawables().getItemIcon(context, (AccountApp) spItem));
                    icon.setVisibility(0);

                    SpItemManager manager = itemViewHolder.adapter.spItemManager;
                    if (manager == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("spItemManager");
                        throw null;
                    }
                    List<AccountLogin> accountLogins = manager.getAccountLogins((AccountBase) spItem);
                    int loginsCount = accountLogins.size();

                    indicatorView.setVisibility(8);
                    // With exactly one login, its description goes into the subtitle, or its name
                    // if the description is empty; with zero logins or two or more, the plural
                    // login count is shown instead.
                    if (loginsCount == 1) {
                        subtitle.setText("");
                        for (AccountLogin login : accountLogins) {
                            description = !TextUtils.isEmpty(login.getDescription()) ?
                                    login.getDescription() : login.getName();
                        }
                    } else {
                        description = formatQuantity(itemViewHolder.adapter, PluralIds.logins_count_declined,
                                loginsCount, loginsCount);
                    }
                }
            } else if (spItem instanceof AccountWeb || spItem instanceof AccountsWebGroup) {
                icon.setVisibility(0);
                itemViewHolder.adapter.getSpItemDrawables();
                // Every web account or web group first gets the type icon; for an AccountWeb the
                // favicon loader is then asked to load an icon for the account URL into the same
                // view.
                icon.setImageDrawable(ItemIconProvider.getTypeIcon(context, (byte) 1));

                if (spItem instanceof AccountWeb) {
                    FaviconLoader loader = itemViewHolder.adapter.faviconLoader;
                    if (loader == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("faviconLoader");
                        throw null;
                    }
                    loader.loadFaviconInto(((AccountWeb) spItem).getUrl(), icon, null, false);

                    SpItemManager manager = itemViewHolder.adapter.spItemManager;
                    if (manager == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("spItemManager");
                        throw null;
                    }
                    AccountBase account = (AccountBase) spItem;
                    List<AccountLogin> accountLoginsList = manager.getAccountLogins(account);
                    int loginsCount = accountLoginsList.size();

                    indicatorView.setVisibility(8);
                    // Applies the same rule as the app-account branch: one login shows its own
                    // text, any other count shows the plural count.
                    if (loginsCount == 1) {
                        subtitle.setText("");
                        for (AccountLogin login : accountLoginsList) {
                            description = !TextUtils.isEmpty(login.getDescription()) ?
                                    login.getDescription() : login.getName();
                        }
                    } else {
                        description = formatQuantity(itemViewHolder.adapter, PluralIds.logins_count_declined,
                                loginsCount, loginsCount);
                    }
                }
            } else if (spItem instanceof WebsiteItem || spItem instanceof BookmarksGroup) {
                icon.setVisibility(0);
                itemViewHolder.adapter.getSpItemDrawables();
                icon.setImageDrawable(ItemIconProvider.getTypeIcon(context, (byte) 4));
                if (spItem instanceof WebsiteItem) {
                    // A website item uses its URL as the subtitle and asks for that URL's favicon;
                    // a bookmark group keeps only the type icon.
                    description = ((WebsiteItem) spItem).getUrl();
                    FaviconLoader loader = itemViewHolder.adapter.faviconLoader;
                    if (loader == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("faviconLoader");
                        throw null;
                    }
                    loader.loadFaviconInto(((WebsiteItem) spItem).getUrl(), icon, null, false);
                }
            } else if (spItem instanceof Identity || spItem instanceof IdentitiesGroup) {
                icon.setVisibility(0);
                itemViewHolder.adapter.getSpItemDrawables();
                icon.setImageDrawable(ItemIconProvider.getTypeIcon(context, (byte) 5));
                if (spItem instanceof Identity) {
                    // An empty full name falls back to the email contact; if that is also empty,
                    // the subtitle is hidden.
                    description = ((Identity) spItem).getFullName();
                    if (TextUtils.isEmpty(description)) {
                        description = ((Identity) spItem).getEmailContact();
                    }
                }
            } else if (spItem instanceof IdentityCreditCard) {
                icon.setVisibility(0);
                itemViewHolder.adapter.getSpItemDrawables();
                icon.setImageDrawable(ItemIconProvider.getTypeIcon(context, (byte) 7));
            } else if (spItem instanceof IdentityBankAccount) {
                icon.setVisibility(0);
                itemViewHolder.adapter.getSpItemDrawables();
                icon.setImageDrawable(ItemIconProvider.getTypeIcon(context, (byte) 6));
            } else if (spItem instanceof Memo || spItem instanceof MemosGroup) {
                icon.setVisibility(0);
                itemViewHolder.adapter.getSpItemDrawables();
                icon.setImageDrawable(ItemIconProvider.getTypeIcon(context, (byte) 8));
            } else if (spItem instanceof MiscItem) {
                icon.setVisibility(0);
                itemViewHolder.adapter.getSpItemDrawables();
                icon.setImageDrawable(ItemIconProvider.getTypeIcon(context, (byte) -111));
            } else {
                // Any item type not listed above keeps the icon hidden and has no subtitle.
                icon.setVisibility(8);
            }

            title1.setText(spItem.getName());

            if (!TextUtils.isEmpty(description)) {
                subtitle.setText(description);
                subtitle.setVisibility(0);
            } else {
                subtitle.setVisibility(8);
            }

            // Selection visuals are applied last, so that a full bind and a selection-only rebind
            // leave the same trailing icon and background.
            itemViewHolder.adapter.bindSelection(itemViewHolder, spItem);

            // Listeners are created again on every bind so that they capture the item now shown in
            // this recycled row.
            itemView.setOnClickListener(new ClickAction2(28, itemViewHolder.adapter, spItem));
            itemView.setOnLongClickListener(new LongClickAction(4, itemViewHolder.adapter, spItem));

        } else if (entry == null) {
            // A null entry leaves the holder exactly as any earlier bind left it.
            return;
        } else {
            Preconditions.fail();
        }
    }

    /**
     * Looks up the plural resId for the quantity given in arguments and formats it with args. Any
     * Throwable, such as a missing resource, is logged, and the quantity alone is returned as
     * text, so a quantity of 5 yields "5".
     */
    public static final String formatQuantity(SelectableItemAdapter itemAdapter, int resId,
                                              int arguments, Object... args) {
        try {
            Resources resources = itemAdapter.resources;
            if (resources == null) {
                Intrinsics.throwUninitializedPropertyAccessException("resources");
                throw null;
            }
            String quantityString =
                    resources.getQuantityString(resId, arguments, Arrays.copyOf(args, args.length));
            return quantityString;
        } catch (Throwable exception) {
            SpLog.logException(exception);
            return String.valueOf(arguments);
        }
    }


    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        if (!payloads.isEmpty()) {
            // Only a selection change can be rebound partially; anything else needs a full bind.
            boolean onlySelection = true;
            Iterator it = payloads.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Object next = it.next();
                if (!Intrinsics.areEqual(next, "selection")) {
                    onlySelection = false;
                    break;
                }
            }
            if (!onlySelection) {
                onBindViewHolder(holder, position);
                return;
            }
            // A selection-only payload on a header holder falls through to a full bind. On an item
            // holder only bindSelection runs, and if the entry at that position is not an
            // ItemHolder the row is left untouched.
            if (holder instanceof ItemViewHolder2) {
                Object o = getItem(position);
                ItemHolder itemHolder = o instanceof ItemHolder ? (ItemHolder) o : null;
                if (itemHolder != null) {
                    SPItem account = itemHolder.spItem;
                    if (account != null) {
                        bindSelection((ItemViewHolder2) holder, account);
                    }
                }
                return;
            }
        }
        onBindViewHolder(holder, position);
    }

    /**
     * Returns the icon provider, or throws the uninitialized-property exception if the field is
     * null.
     */
    public final ItemIconProvider getSpItemDrawables() {
        ItemIconProvider itemIconProvider = this.spItemDrawables;
        if (itemIconProvider != null) {
            return itemIconProvider;
        }
        Intrinsics.throwUninitializedPropertyAccessException("spItemDrawables");
        throw null;
    }

    public final void bindSelection(ItemViewHolder2 holder, SPItem item) {
        // Selection is looked up by the item's class together with its id, so two items of
        // different classes that share an id stay distinct.
        ItemKey k = new ItemKey(item.getClass(), item.id);
        boolean selection =
                selectionMode && selectedKeys.contains(k);
        boolean selectionEnabled = selectionMode;

        Context itemContext = context;
        ImageView trailingIcon = holder.trailingIcon;

        if (selectionEnabled) {
            // In selection mode the trailing icon becomes a checked or unchecked box with its tint
            // cleared; otherwise it is a forward arrow tinted with the list arrow color.
            trailingIcon.setImageResource(selection ? DrawableResources.ic_checkbox_checked : DrawableResources.ic_checkbox_unchecked);
            trailingIcon.setImageTintList(null);
        } else {
            trailingIcon.setImageResource(DrawableResources.ic_forward);
            trailingIcon.setImageTintList(ColorStateList.valueOf(itemContext.getColor(ColorResources.list_arrow_icon)));
        }
        // Selected rows get the selected background color; every other row, including every row
        // outside selection mode, gets transparent.
        holder.itemView.setBackgroundColor(selection ? itemContext.getColor(ColorResources.list_item_selected_background) : itemContext.getColor(ColorResources.transparent));
    }

    /**
     * Collects the stored item of every ItemHolder in the current list, in list order, skipping
     * headers, null entries and holders without an item; it does not filter by selectedKeys.
     */
    public final ArrayList getSelectedItems() {
        Iterable currentList = listDiffer.getCurrentList();
        ArrayList arrayList = new ArrayList();
        Iterator it = currentList.iterator();
        while (it.hasNext()) {
            ListEntry entry = (ListEntry) it.next();
            SPItem accountInfo = null;
            ItemHolder itemHolder = entry instanceof ItemHolder ? (ItemHolder) entry : null;
            if (itemHolder != null) {
                accountInfo = itemHolder.spItem;
            }
            if (accountInfo != null) {
                arrayList.add(accountInfo);
            }
        }
        return arrayList;
    }

    /**
     * The new values are stored before any notify call, so rows rebound as a result read the
     * updated mode and keys.
     */
    public final void setSelection(Set selectedKeys, boolean selectionMode) {
        Set oldIds = this.selectedKeys;
        boolean oldSelectionMode = this.selectionMode;
        this.selectionMode = selectionMode;
        this.selectedKeys = selectedKeys;

        // A mode switch changes every row's trailing icon, so all rows get the "selection"
        // payload. With the mode unchanged, only rows whose membership differs are notified: going
        // from {A} to {B} notifies A's row and B's row, while sets with equal content notify
        // nothing.
        if (oldSelectionMode != selectionMode) {
            notifyItemRangeChanged(0, getItemCount(), "selection");
        } else if (!Intrinsics.areEqual(oldIds, selectedKeys)) {
            int count = getItemCount();
            for (int i = 0; i < count; i++) {
                Object o = getItem(i);
                ItemHolder holder = o instanceof ItemHolder ? (ItemHolder) o : null;
                if (holder != null) {
                    SPItem spItem = holder.spItem;
                    // Headers and null entries are skipped, and each changed item row is notified
                    // on its own as a range of one.
                    ItemKey k = new ItemKey(spItem.getClass(), spItem.id);
                    if (oldIds.contains(k) != selectedKeys.contains(k)) {
                        notifyItemRangeChanged(i, 1, "selection");
                    }
                }
            }
        }
    }
}
