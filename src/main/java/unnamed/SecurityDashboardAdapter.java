/*
 * Binds security-dashboard entries to RecyclerView rows in one of two modes, fixed by the
 * constructor used. Mode 0, built with ToggleCallback listeners, shows DashboardRow values that
 * mix group headers with account rows. Mode 1, built with EntryActionCallback listeners, shows
 * plain ItemEntry rows. An account row shows the icon, name, display URL, login name and password,
 * with the password masked unless showPasswords is set, and gets click and long-click actions that
 * carry that row. A payload made only of "selection" rebinds just the holder's state through bind.
 */
package unnamed;

import com.cyvatro.android.model.acc.AccountApp;
import com.cyvatro.android.model.acc.AccountBase;
import com.cyvatro.android.model.acc.AccountWeb;
import android.content.Context;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Iterator;
import java.util.List;
import java.util.Set;
import com.cyvatro.android.di.DaggerAppComponent.AppComponentImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.collections.EmptySet;

public final class SecurityDashboardAdapter extends ListAdapterBase {
    /**
     * Supplies the icon drawables in both modes and the layout inflater in mode 1.
     */
    public final Context context;
    /**
     * Receives row clicks through ClickAction2; its concrete type depends on which constructor
     * built the adapter.
     */
    public final Function1 clickListener;
    public final FaviconLoader faviconLoader;
    public final Function1 longClickListener;
    public boolean selectionMode;
    public Set selectedItems;
    /**
     * Read only during a full bind, so a change shows only on rows that are rebound afterwards.
     */
    public boolean showPasswords;
    public final ItemIconProvider spItemsDrawables;
    /**
     * Adapter mode, not a RecyclerView view type: 0 for header and account rows, 1 for plain
     * entries. Every override switches on it.
     */
    public final int viewType;

    public SecurityDashboardAdapter(Context context, ToggleCallback clickListener, ToggleCallback longClickListener) {
        // ItemComparator(4) is the diff rule for mode-0 lists, while mode 1 uses
        // ItemComparator(5).
        super(new ItemComparator(4));
        this.viewType = 0;
        this.context = context;
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
        this.selectedItems = EmptySet.INSTANCE;
        // Both helpers are fetched eagerly here, so the null checks during binding fail only if a
        // provider returned null.
        AppComponentImpl appComponent = AppComponents.from(context);
        this.faviconLoader = (FaviconLoader) appComponent.iconToViewLoaderProvider.get();
        this.spItemsDrawables = (ItemIconProvider) appComponent.sPItemsDrawablesProvider.get();
    }

    public SecurityDashboardAdapter(Context context, EntryActionCallback clickListener, EntryActionCallback longClickListener) {
        super(new ItemComparator(5));
        this.viewType = 1;
        // A null check: a null context throws here in mode 1.
        context.getClass();
        this.context = context;
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
        this.selectedItems = EmptySet.INSTANCE;
        AppComponentImpl appComponent = AppComponents.from(context);
        this.faviconLoader = (FaviconLoader) appComponent.iconToViewLoaderProvider.get();
        this.spItemsDrawables = (ItemIconProvider) appComponent.sPItemsDrawablesProvider.get();
    }

    @Override
    public int getItemViewType(int position) {
        // In mode 0, headers get type 0, and account rows or a null placeholder get type 1. Any
        // other row is reported through ErrorHandler and, if that call returns, falls through to
        // type 0. Mode 1 keeps the base class's type.
        switch (this.viewType) {
            case 0:
                DashboardRow item = (DashboardRow) getItem(position);
                if (!(item instanceof HeaderRow)) {
                    if ((item instanceof ItemRow) || item == null) {
                        return 1;
                    }
                    ErrorHandler.unexpectedBranch();
                }
                return 0;
            default:
                return super.getItemViewType(position);
        }
    }

    @Override
    public final void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder lVar, int position) {
        switch (this.viewType) {
            case 0:
                // The holder's item view; the click listeners go on the whole row, not on its
                // child views.
                View view = lVar.a;
                DashboardRow item = (DashboardRow) getItem(position);
                if ((item instanceof HeaderRow)) {
                    GroupHeaderViewHolder headerHolder = (GroupHeaderViewHolder) lVar;
                    String str = ((HeaderRow) item).title;
                    // A null check on the header title before it is shown.
                    str.getClass();
                    headerHolder.titleText.setText(str);
                } else if ((item instanceof ItemRow)) {
                    AccountViewHolder2 accountViewHolder2 = (AccountViewHolder2) lVar;
                    ItemRow itemRow = (ItemRow) item;
                    ItemEntry itemEntry = itemRow.entry;
                    boolean z = this.showPasswords;
                    TextView textView = accountViewHolder2.loginPasswordText;
                    ImageView imageView = accountViewHolder2.accountIcon;
                    // The holder's owning adapter supplies the context and icon helpers used
                    // below.
                    SecurityDashboardAdapter securityDashboardAdapter = accountViewHolder2.owner;
                    Context context = securityDashboardAdapter.context;
                    itemEntry.getClass();
                    AccountBase secureEntry = itemEntry.account;
                    ListItem listItem = itemEntry.login;
                    // A web account first gets the type icon for code 1, and then loadFaviconInto
                    // targets the same ImageView with the account URL.
                    if ((secureEntry instanceof AccountWeb)) {
                        // Only the null check reads spItemsDrawables here, because getTypeIcon is
                        // static.
                        if (securityDashboardAdapter.spItemsDrawables == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("spItemsDrawables");
                            throw null;
                        }
                        imageView.setImageDrawable(ItemIconProvider.getTypeIcon(context, (byte) 1));
                        FaviconLoader faviconLoader = securityDashboardAdapter.faviconLoader;
                        if (faviconLoader != null) {
                            faviconLoader.loadFaviconInto(((AccountWeb) secureEntry).getUrl(), imageView, null, false);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("faviconLoader");
                            throw null;
                        }
                    } else if ((secureEntry instanceof AccountApp)) {
                        ItemIconProvider itemIconProvider = securityDashboardAdapter.spItemsDrawables;
                        if (itemIconProvider != null) {
                            imageView.setImageDrawable(itemIconProvider.getItemIcon(context, (AccountApp) secureEntry));
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("spItemsDrawables");
                            throw null;
                        }
                    }
                    accountViewHolder2.accountNameText.setText(secureEntry.getName());
                    accountViewHolder2.accountUrlText.setText(secureEntry.getDisplayUrl());
                    accountViewHolder2.loginNameText.setText(listItem.getDisplayName());
                    textView.setText(listItem.getPassword());
                    // Input type 1 is plain text and 129 is text with the password variation (1 |
                    // 128), which is kept in step with the transformation method below.
                    textView.setInputType(z ? 1 : 129);
                    // A null transformation shows the text unchanged, while a new
                    // PasswordTransformationMethod masks it.
                    textView.setTransformationMethod(z ? null : new PasswordTransformationMethod());
                    // 0 is VISIBLE and 8 is GONE.
                    accountViewHolder2.loginLinkIcon.setVisibility(itemEntry.showLink ? 0 : 8);
                    // bind also serves as the whole selection-only rebind in the payload overload
                    // below.
                    accountViewHolder2.bind(itemEntry);
                    // Listeners are recreated on every bind so they capture the current row rather
                    // than the one the recycled view showed before.
                    view.setOnClickListener(new ClickAction2(24, this, itemRow));
                    view.setOnLongClickListener(new LongClickAction(2, this, itemRow));
                } else if (item != null) {
                    ErrorHandler.unexpectedBranch();
                }
                break;
            default:
                // Mode 1 binds the same fields but never sets the input type, so only the
                // transformation method controls masking.
                AccountViewHolder accountViewHolder = (AccountViewHolder) lVar;
                View view2 = accountViewHolder.a;
                ItemEntry itemEntry = (ItemEntry) getItem(position);
                // A null placeholder entry leaves the view as it was.
                if (itemEntry != null) {
                    boolean z = this.showPasswords;
                    TextView textView2 = accountViewHolder.loginPassword;
                    ImageView imageView2 = accountViewHolder.accountIcon;
                    SecurityDashboardAdapter securityDashboardAdapter2 = accountViewHolder.adapter;
                    Context context2 = securityDashboardAdapter2.context;
                    AccountBase secureEntry2 = itemEntry.account;
                    ListItem listItem2 = itemEntry.login;
                    if ((secureEntry2 instanceof AccountWeb)) {
                        if (securityDashboardAdapter2.spItemsDrawables == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("spItemsDrawables");
                            throw null;
                        }
                        imageView2.setImageDrawable(ItemIconProvider.getTypeIcon(context2, (byte) 1));
                        FaviconLoader faviconLoader2 = securityDashboardAdapter2.faviconLoader;
                        if (faviconLoader2 != null) {
                            faviconLoader2.loadFaviconInto(((AccountWeb) secureEntry2).getUrl(), imageView2, null, false);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("faviconLoader");
                            throw null;
                        }
                    } else if ((secureEntry2 instanceof AccountApp)) {
                        ItemIconProvider itemIconProvider2 = securityDashboardAdapter2.spItemsDrawables;
                        if (itemIconProvider2 != null) {
                            imageView2.setImageDrawable(itemIconProvider2.getItemIcon(context2, (AccountApp) secureEntry2));
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("spItemsDrawables");
                            throw null;
                        }
                    }
                    accountViewHolder.accountName.setText(secureEntry2.getName());
                    accountViewHolder.accountUrl.setText(secureEntry2.getDisplayUrl());
                    accountViewHolder.loginName.setText(listItem2.getDisplayName());
                    textView2.setText(listItem2.getPassword());
                    textView2.setTransformationMethod(z ? null : new PasswordTransformationMethod());
                    accountViewHolder.loginLink.setVisibility(itemEntry.showLink ? 0 : 8);
                    accountViewHolder.bind(itemEntry);
                    // These listeners carry the ItemEntry itself rather than an ItemRow wrapper.
                    view2.setOnClickListener(new ClickAction2(25, this, itemEntry));
                    view2.setOnLongClickListener(new LongClickAction(3, this, itemEntry));
                    break;
                }
                break;
        }
    }

    @Override
    public final void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder lVar, int position, List list) {
        switch (this.viewType) {
            case 0:
                list.getClass();
                // An empty payload list means a full bind.
                if (!list.isEmpty()) {
                    // Any payload other than "selection" needs a full rebind
                    if (!list.isEmpty()) {
                        Iterator it = list.iterator();
                        while (it.hasNext()) {
                            if (!Intrinsics.areEqual(it.next(), "selection")) {
                                onBindViewHolder(lVar, position);
                                return;
                            }
                        }
                    }
                    // A selection-only payload does nothing to header rows; only account rows are
                    // rebound.
                    DashboardRow item = (DashboardRow) getItem(position);
                    if ((item instanceof ItemRow)) {
                        ((AccountViewHolder2) lVar).bind(((ItemRow) item).entry);
                        return;
                    }
                    return;
                }
                onBindViewHolder(lVar, position);
                return;
            default:
                AccountViewHolder accountViewHolder = (AccountViewHolder) lVar;
                list.getClass();
                if (!list.isEmpty()) {
                    // Any payload other than "selection" needs a full rebind
                    if (!list.isEmpty()) {
                        Iterator it2 = list.iterator();
                        while (it2.hasNext()) {
                            if (!Intrinsics.areEqual(it2.next(), "selection")) {
                                onBindViewHolder(accountViewHolder, position);
                                return;
                            }
                        }
                    }
                    ItemEntry itemEntry = (ItemEntry) getItem(position);
                    if (itemEntry == null) {
                        return;
                    }
                    accountViewHolder.bind(itemEntry);
                    return;
                }
                onBindViewHolder(accountViewHolder, position);
                return;
        }
    }

    @Override
    public final androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        androidx.recyclerview.widget.RecyclerView.ViewHolder a;
        switch (this.viewType) {
            case 0:
                if (type != 0) {
                    if (type == 1) {
                        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds2.security_dashboard_list_item, viewGroup, false);
                        inflate.getClass();
                        a = new AccountViewHolder2(this, inflate);
                    } else {
                        // An unknown type is reported, and if reportInvalid returns, null is
                        // handed back to RecyclerView.
                        ExceptionThrower.reportInvalid(StringFormatter.prefixed(type, "Unknown view type: "));
                        a = null;
                    }
                } else {
                    View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds2.security_dashboard_group_issue_menu_item, viewGroup, false);
                    inflate.getClass();
                    a = new GroupHeaderViewHolder(inflate);
                }
                break;
            default:
                // Mode 1 ignores type, because every row is an account row, and inflates with the
                // adapter's own context.
                View inflate2 = LayoutInflater.from(this.context).inflate(LayoutIds2.security_dashboard_list_item, viewGroup, false);
                inflate2.getClass();
                a = new AccountViewHolder(this, inflate2);
                break;
        }
        return a;
    }
}
