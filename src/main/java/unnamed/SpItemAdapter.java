/*
 * Feeds a RecyclerView list of SPItem rows and draws a title, an optional subtitle, a type or
 * group icon, and a trailing selection or arrow icon for each. The constructor takes its icon
 * provider, favicon loader, item manager and resources from the app component found through the
 * context. Full binds go through onBindViewHolder(holder, position). Selection changes go through
 * setSelectionState, which posts a "selection" payload so that the payload overload redraws only
 * the checkbox and background via bindSelection. Count subtitles come from getPluralString, which
 * falls back to the bare number.
 */
package unnamed;

import com.cyvatro.android.model.SPItem;
import com.cyvatro.android.model.acc.AccountApp;
import com.cyvatro.android.model.acc.AccountBase;
import com.cyvatro.android.model.id.IdentityBankAccount;
import com.cyvatro.android.model.memo.Memo;
import com.cyvatro.android.model.SPItemsGroup;
import com.cyvatro.android.model.acc.AccountLogin;
import com.cyvatro.android.model.acc.AccountWeb;
import com.cyvatro.android.model.acc.AccountsAppGroup;
import com.cyvatro.android.model.acc.AccountsWebGroup;
import com.cyvatro.android.model.bm.Bookmark;
import com.cyvatro.android.model.bm.BookmarksGroup;
import com.cyvatro.android.model.id.IdentitiesGroup;
import com.cyvatro.android.model.id.Identity;
import com.cyvatro.android.model.id.IdentityCreditCard;
import com.cyvatro.android.model.memo.MemosGroup;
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

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public final class SpItemAdapter extends ListAdapterBase {
    public final Context context;
    public final MyDataCallback clickHandler;
    public final MyDataCallback longClickHandler;
    public final ItemIconProvider spItemDrawables;
    public final SpItemManager spItemManager;
    public final FaviconLoader faviconLoader;
    public final Resources resources;
    /**
     * Whether rows show checkboxes; change it through setSelectionState so that the rows are
     * notified.
     */
    public boolean selectionMode;
    /**
     * Keys of checked rows; they are shown as checked only while selectionMode is true.
     */
    public Set<ItemKey> currentSelection;
    /**
     * Keys given the selected background regardless of selectionMode; set to an empty set in the
     * constructor and not reassigned elsewhere in this class.
     */
    public Set<ItemKey> defaultSelection;

    public SpItemAdapter(Context context, MyDataCallback clickHandler, MyDataCallback longClickHandler) {
        super(new ItemDiffCallback(3));
        // Both selection sets start as empty sets, so contains checks work before
        // setSelectionState is first called.
        this.currentSelection = Collections.emptySet();
        this.defaultSelection = Collections.emptySet();
        this.context = context;
        this.clickHandler = clickHandler;
        this.longClickHandler = longClickHandler;
        // Every collaborator comes from the component tied to this context, so the adapter must be
        // built with a context that InitActivityComponentProvider can resolve.
        AppComponentImpl component = InitActivityComponentProvider.getComponent(context);
        this.faviconLoader = (FaviconLoader) component.iconToViewLoaderProvider.get();
        this.spItemManager = (SpItemManager) component.spItemManagerProvider.get();
        Resources resources = component.androidModule.context.getResources();
        this.resources = resources;
        this.spItemDrawables = (ItemIconProvider) component.sPItemsDrawablesProvider.get();
    }

    @Override
    public final ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching to the parent because the RecyclerView attaches the row
        // itself; the holder requires a non-null view.
        View inflate = LayoutInflater.from(this.context).inflate(LayoutIds2.spitem_list_item, parent, false);
        return new ItemViewHolder(Objects.requireNonNull(inflate));
    }

    /**
     * Full bind. It picks the icon and subtitle by the item's runtime type, sets the title, then
     * applies the selection state and fresh click listeners. A null item leaves the recycled row
     * as it was.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String str;
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        View view = itemViewHolder.itemView;
        TextView textView = itemViewHolder.subtitle;
        View view2 = itemViewHolder.indicator;
        ImageView imageView = itemViewHolder.icon;
        SPItem item = (SPItem) getItem(position);
        if (item != null) {
            // Both branches hide the indicator, so it is hidden for every item here, whatever its
            // group id.
            if ((item instanceof SPItemsGroup) && ((SPItemsGroup) item).id == 0L) {
                view2.setVisibility(View.GONE);
            } else {
                view2.setVisibility(View.GONE);
            }
            // The icon starts hidden and each type branch below makes it visible again; only
            // unmatched types keep it hidden.
            imageView.setVisibility(View.GONE);
            LifecycleBinder.bindIcon(imageView, item);
            Context context2 = this.context;
            // Plain items and groups with id 0 are handled by type below; groups with a non-zero
            // id go to the group-icon branch at the end.
            if (!(item instanceof SPItemsGroup) || ((SPItemsGroup) item).id == 0L) {
                boolean z = item instanceof AccountApp;
                FaviconLoader faviconLoader2 = this.faviconLoader;
                SpItemManager spItemManager2 = this.spItemManager;
                if (z || (item instanceof AccountsAppGroup)) {
                    imageView.setVisibility(View.VISIBLE);
                    // An AccountsAppGroup gets only the app type icon and no subtitle.
                    if (!(item instanceof AccountsAppGroup)) {
                        imageView.setImageDrawable(getItemDrawables().getItemIcon(context2, (AccountApp) item));
                        imageView.setVisibility(View.VISIBLE);
                        List<AccountLogin> accountLogins = spItemManager2.getAccountLogins((AccountBase) item);
                        int size = accountLogins.size();
                        view2.setVisibility(View.GONE);
                        // With exactly one login, the subtitle is that login's description, or its
                        // name when the description is empty, and the loop runs once. Any other
                        // count, including 0, becomes a plural string; for example, 3 logins gives
                        // the logins_count_declined text for 3.
                        if (size == 1) {
                            textView.setText("");
                            str = null;
                            for (AccountLogin loginItem : accountLogins) {
                                if (!TextUtils.isEmpty(loginItem.getDescription())) {
                                    str = loginItem.getDescription();
                                } else {
                                    str = loginItem.getName();
                                }
                            }
                        } else {
                            str = getPluralString(PluralIds.logins_count_declined, size, Integer.valueOf(size));
                        }
                    } else {
                        getItemDrawables();
                        imageView.setImageDrawable(ItemIconProvider.getTypeIcon(context2, (byte) 2));
                        str = null;
                    }
                } else if (!(item instanceof AccountWeb) && !(item instanceof AccountsWebGroup)) {
                    boolean z2 = item instanceof Bookmark;
                    if (z2 || (item instanceof BookmarksGroup)) {
                        imageView.setVisibility(View.VISIBLE);
                        getItemDrawables();
                        imageView.setImageDrawable(ItemIconProvider.getTypeIcon(context2, (byte) 4));
                        if (z2) {
                            str = ((Bookmark) item).getUrl();
                            // The type icon is set first, then loadFaviconInto is handed the same
                            // image view for the bookmark's URL.
                            faviconLoader2.loadFaviconInto(((Bookmark) item).getUrl(), imageView, null, false);
                        } else {
                            str = null;
                        }
                    } else {
                        boolean z3 = item instanceof Identity;
                        if (z3 || (item instanceof IdentitiesGroup)) {
                            imageView.setVisibility(View.VISIBLE);
                            getItemDrawables();
                            imageView.setImageDrawable(ItemIconProvider.getTypeIcon(context2, (byte) 5));
                            if (z3) {
                                String fullName = ((Identity) item).getFullName();
                                // An identity with an empty full name falls back to its email
                                // contact as the subtitle.
                                if (TextUtils.isEmpty(fullName)) {
                                    fullName = ((Identity) item).getEmailContact();
                                }
                                str = fullName;
                            } else {
                                str = null;
                            }
                        } else if (item instanceof IdentityCreditCard) {
                            imageView.setVisibility(View.VISIBLE);
                            getItemDrawables();
                            imageView.setImageDrawable(ItemIconProvider.getTypeIcon(context2, (byte) 7));
                            str = null;
                        } else if (item instanceof IdentityBankAccount) {
                            imageView.setVisibility(View.VISIBLE);
                            getItemDrawables();
                            imageView.setImageDrawable(ItemIconProvider.getTypeIcon(context2, (byte) 6));
                            str = null;
                        } else if ((item instanceof Memo) || (item instanceof MemosGroup)) {
                            imageView.setVisibility(View.VISIBLE);
                            getItemDrawables();
                            imageView.setImageDrawable(ItemIconProvider.getTypeIcon(context2, (byte) 8));
                            str = null;
                        } else if (item instanceof Note) {
                            imageView.setVisibility(View.VISIBLE);
                            getItemDrawables();
                            imageView.setImageDrawable(ItemIconProvider.getTypeIcon(context2, (byte) -111));
                            str = null;
                        } else {
                            imageView.setVisibility(View.GONE);
                            str = null;
                        }
                    }
                } else {
                    imageView.setVisibility(View.VISIBLE);
                    getItemDrawables();
                    imageView.setImageDrawable(ItemIconProvider.getTypeIcon(context2, (byte) 1));
                    // Web accounts get the same login-count subtitle as app accounts, plus a
                    // favicon requested for the account URL; an AccountsWebGroup keeps the type
                    // icon and gets no subtitle.
                    if (item instanceof AccountWeb) {
                        faviconLoader2.loadFaviconInto(((AccountWeb) item).getUrl(), imageView, null, false);
                        List<AccountLogin> accountLogins2 = spItemManager2.getAccountLogins((AccountBase) item);
                        int size2 = accountLogins2.size();
                        view2.setVisibility(View.GONE);
                        if (size2 == 1) {
                            textView.setText("");
                            str = null;
                            for (AccountLogin loginItem2 : accountLogins2) {
                                if (!TextUtils.isEmpty(loginItem2.getDescription())) {
                                    str = loginItem2.getDescription();
                                } else {
                                    str = loginItem2.getName();
                                }
                            }
                        } else {
                            str = getPluralString(PluralIds.logins_count_declined, size2, Integer.valueOf(size2));
                        }
                    } else {
                        str = null;
                    }
                }
            } else {
                // The group's stored icon value is cast to int and resolved by
                // ItemIconProvider.getGroupIcon. The subtitle is the group's itemsCount in the
                // matching plural string; for example, a BookmarksGroup with 4 items uses
                // bookmarks_count_declined for 4.
                int i = (int) ((SPItemsGroup) item).icon;
                getItemDrawables();
                imageView.setImageDrawable(ItemIconProvider.getGroupIcon(context2, i));
                imageView.setVisibility(View.VISIBLE);
                if ((item instanceof AccountsAppGroup) || (item instanceof AccountsWebGroup)) {
                    str = getPluralString(PluralIds.accounts_count_declined, ((SPItemsGroup) item).itemsCount, Integer.valueOf(((SPItemsGroup) item).itemsCount));
                } else if (item instanceof BookmarksGroup) {
                    str = getPluralString(PluralIds.bookmarks_count_declined, ((SPItemsGroup) item).itemsCount, Integer.valueOf(((SPItemsGroup) item).itemsCount));
                } else if (item instanceof MemosGroup) {
                    str = getPluralString(PluralIds.memos_count_declined, ((SPItemsGroup) item).itemsCount, Integer.valueOf(((SPItemsGroup) item).itemsCount));
                } else if (item instanceof IdentitiesGroup) {
                    str = getPluralString(PluralIds.identities_count_declined, ((SPItemsGroup) item).itemsCount, Integer.valueOf(((SPItemsGroup) item).itemsCount));
                } else {
                    str = null;
                }
            }
            itemViewHolder.title.setText(item.getName());
            // An empty or null subtitle sets the view to GONE, so it takes no space in the row.
            if (!TextUtils.isEmpty(str)) {
                textView.setText(str);
                textView.setVisibility(View.VISIBLE);
            } else {
                textView.setVisibility(View.GONE);
            }
            bindSelection(itemViewHolder, item);
            // Listeners are reattached on every full bind so that a recycled row acts on the item
            // it now shows.
            view.setOnClickListener(new ClickAction2(22, this, item));
            view.setOnLongClickListener(new LongClickAction(1, this, item));
        }
    }

    /**
     * A row's key is the item's class plus its id, so items of different types that share an id
     * stay distinct. The checkbox is checked only when selectionMode is on and the key is in
     * currentSelection. The background is highlighted if the row is checked or its key is in
     * defaultSelection; for example, outside selection mode a defaultSelection item shows the
     * forward arrow on a highlighted background.
     */
    public final void bindSelection(ItemViewHolder itemViewHolder, SPItem item) {
        int i;
        ImageView imageView = itemViewHolder.trailingIcon;
        ItemKey key = new ItemKey(item.getClass(), item.id);
        if (this.selectionMode && this.currentSelection.contains(key)) {
            i = 1;
        } else {
            i = 0;
        }
        boolean contains = this.defaultSelection.contains(key);
        if (this.selectionMode) {
            imageView.setImageResource(i != 0 ? DrawableResources.ic_checkbox_checked : DrawableResources.ic_checkbox_unchecked);
            // Clearing the tint keeps the checkbox drawables in their own colors, while the arrow
            // is tinted with list_arrow_icon.
            imageView.setImageTintList(null);
        } else {
            imageView.setImageResource(DrawableResources.ic_forward);
            imageView.setImageTintList(ColorStateList.valueOf(this.context.getColor(ColorResources.list_arrow_icon)));
        }
        itemViewHolder.itemView.setBackgroundColor(i == 0 && !contains ? this.context.getColor(ColorResources.transparent) : this.context.getColor(ColorResources.list_item_selected_background));
    }

    /**
     * Looks up plural resource i for quantity i2, formatted with objArr. Any Throwable, such as a
     * bad resource id or a format mismatch, is logged and the plain quantity is returned instead,
     * for example "5".
     */
    public final String getPluralString(int i, int i2, Object... objArr) {
        try {
            Resources resources2 = this.resources;
            String quantityString = resources2.getQuantityString(i, i2, Arrays.copyOf(objArr, objArr.length));
            return quantityString;
        } catch (Throwable th) {
            SpLog.logException(th);
            return String.valueOf(i2);
        }
    }

    /**
     * Walks every row and rebinds, with the "selection" payload, only those whose membership
     * differs between the two sets. For example, old {A, B} and new {B, C} refresh only the rows
     * of A and C. A null item at any position throws.
     */
    public final void notifySelectionChanges(Set<ItemKey> oldSelection, Set<ItemKey> newSelection) {
        int count = getItemCount();
        for (int i = 0; i < count; i++) {
            SPItem item = (SPItem) getItem(i);
            Objects.requireNonNull(item);
            ItemKey key = new ItemKey(item.getClass(), item.id);
            if (oldSelection.contains(key) != newSelection.contains(key)) {
                notifyItemRangeChanged(i, 1, "selection");
            }
        }
    }

    /**
     * Stores the new mode and set before notifying, so the rebinds read the new values. A mode
     * change refreshes every row; the same mode with an equal set refreshes nothing; otherwise
     * only the changed rows are refreshed.
     */
    public final void setSelectionState(Set<ItemKey> selection, boolean selectionMode2) {
        boolean z = this.selectionMode;
        Set<ItemKey> set = this.currentSelection;
        this.selectionMode = selectionMode2;
        this.currentSelection = selection;
        if (z != selectionMode2) {
            notifyItemRangeChanged(0, getItemCount(), "selection");
        } else if (!Objects.equals(set, selection)) {
            notifySelectionChanges(set, selection);
        }
    }

    /**
     * Returns the injected icon provider; the bare calls made before the static ItemIconProvider
     * methods do nothing else.
     */
    public final ItemIconProvider getItemDrawables() {
        ItemIconProvider spItemDrawables = this.spItemDrawables;
        return spItemDrawables;
    }

    /**
     * Partial bind. With no payloads, or with any payload other than "selection", it falls back to
     * a full bind. Only when every payload is "selection" does it just redo bindSelection; for
     * example, ["selection", "selection"] updates only the checkbox and background.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }
        Iterator it = payloads.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            } else if (!Objects.equals(it.next(), "selection")) {
                onBindViewHolder(holder, position);
                return;
            }
        }
        SPItem item = (SPItem) getItem(position);
        if (item != null) {
            bindSelection((ItemViewHolder) holder, item);
        }
    }
}
