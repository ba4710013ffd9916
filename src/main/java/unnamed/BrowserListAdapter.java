/*
 * Binds AccountLogin rows into a RecyclerView list dialog, and also relays connection status for
 * an ApiClientManager. Fields are typed Object because each constructor fills them with different
 * types. The Context constructor takes the icon provider, favicon loader and item manager from the
 * dependency graph. The ApiClientManager constructor stores the manager, a client and a key for
 * reportConnectionStatus and notifyItemChanged. The third constructor stores a listener and holder
 * and wraps this adapter in AdapterBinding objects. Each method casts the fields to the types it
 * needs, so the binding methods rely on the Context constructor's field types and the relay
 * methods on the ApiClientManager one's.
 */
package unnamed;

import com.cyvatro.android.dialogs.listdialog.SpListItemViewBinder;

import com.cyvatro.android.model.acc.AccountApp;
import com.cyvatro.android.model.SPItem;
import com.cyvatro.android.model.acc.AccountLogin;
import com.cyvatro.android.model.acc.AccountWeb;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvatro.android.core.data.SpItemManager;

import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;

public final class BrowserListAdapter
        implements SpListItemViewBinder, SelectionListener
{
    public final Object context;
    public final Object drawables;
    public Object faviconLoader;
    public boolean showIcons;
    public Object selectedKeys;
    public final Object spItemManager;

    public BrowserListAdapter(Context context) {
        context.getClass();
        this.context = context;
        // selectedKeys starts empty and showIcons stays false, so no row is highlighted and icons
        // are hidden until a caller changes them.
        this.selectedKeys = new LinkedHashSet<>();
        DependencyGraph component = VisibilityPropagation.getComponent(context);
        drawables = (ItemIconProvider) component.spItemDrawablesProvider.get();
        faviconLoader = (FaviconLoader) component.faviconLoaderProvider.get();
        spItemManager = (SpItemManager) component.spItemManagerProvider.get();
    }

    public BrowserListAdapter(Context context, ResultListener resultListener, DataSourceHolder dataSourceHolder) {
        this.context = context;
        this.drawables = resultListener;
        this.faviconLoader = dataSourceHolder;
        // Wraps this adapter twice in AdapterBinding, with flag true in spItemManager and false in
        // selectedKeys.
        this.spItemManager = new AdapterBinding(this, true);
        this.selectedKeys = new AdapterBinding(this, false);
    }

    /**
     * Holders that are not BrowserItemViewHolder are left untouched.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Object obj, boolean isSelected) {

        // The cast and the getClass null check run before the holder type test, so a null or
        // non-AccountLogin item throws even when the holder is left untouched.
        AccountLogin item = (AccountLogin) obj;
        Context ctx = (Context) this.context;
        item.getClass();
        BrowserItemViewHolder holder1 = holder instanceof BrowserItemViewHolder ? (BrowserItemViewHolder) holder : null;
        if (holder1 != null) {
            View itemView = holder1.itemView;
            ImageView imageView = holder1.imageView;
            // Shows the description when it is non-empty and the name otherwise: a description of
            // "" with the name "Mail" shows "Mail".
            String displayName = !TextUtils.isEmpty(item.getDescription()) ? item.getDescription() : item.getName();
            holder1.textView.setText(displayName);
            // GONE rather than INVISIBLE frees the icon's space when icons are off.
            imageView.setVisibility(this.showIcons ? View.VISIBLE : View.GONE);
            SpItemManager spItemManager = (SpItemManager) this.spItemManager;
            if (spItemManager == null) {
                // A null manager throws UninitializedPropertyAccessException naming the property,
                // so the throw null after it is never reached.
                Intrinsics.throwUninitializedPropertyAccessException("spItemManager");
                throw null;
            }
            SPItem accountInfo = spItemManager.getSpItemForAccountLogin(item);
            String accountName = accountInfo != null ? accountInfo.getName() : null;
            // With no linked SPItem the title is set to "" so a recycled row does not keep its
            // earlier text.
            holder1.titleView.setText(accountName != null ? accountName : "");
            if (accountInfo != null) {
                // The highlight is keyed by the account id, not by the value getSearchableText returns.
                String key = String.valueOf(accountInfo.id);
                // The background is set on every path, including the else branch below, so a
                // recycled view never keeps a previous row's highlight.
                itemView.setBackgroundColor(((Set) this.selectedKeys).contains(key)
                        ? ctx.getColor(ColorResources.security_dashboard_none_severity_background_color)
                        : ctx.getColor(android.R.color.transparent));
                if (this.showIcons) {
                    // App accounts get their own item icon. Web accounts first get the type icon,
                    // and then a favicon load for their URL is requested into the same view. Other
                    // SPItem types leave the image as the recycled view had it.
                    if (accountInfo instanceof AccountApp) {
                        ItemIconProvider provider = (ItemIconProvider) this.drawables;
                        if (provider == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("spItemDrawables");
                            throw null;
                        }
                        imageView.setImageDrawable(provider.getItemIcon(ctx, (AccountApp) accountInfo));
                    } else if (accountInfo instanceof AccountWeb) {
                        // The provider is null-checked here even though the type icon below comes
                        // from a static method.
                        ItemIconProvider provider = (ItemIconProvider) this.drawables;
                        if (provider == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("spItemDrawables");
                            throw null;
                        }
                        imageView.setImageDrawable(ItemIconProvider.getTypeIcon(ctx, (byte) 1));
                        FaviconLoader loader = (FaviconLoader) this.faviconLoader;
                        if (loader == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("faviconLoader");
                            throw null;
                        }
                        loader.loadFaviconInto(((AccountWeb) accountInfo).getUrl(), imageView, null, false);
                    }
                }
            } else {
                itemView.setBackgroundColor(ctx.getColor(android.R.color.transparent));
            }
            // The layout may lack a check icon, so it is null-checked. Its visibility follows the
            // isSelected argument, separately from the selectedKeys highlight.
            ImageView checkIcon = holder1.checkIcon;
            if (checkIcon != null) {
                checkIcon.setVisibility(isSelected ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context ctx = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(ctx);
        // attachToRoot is false so the RecyclerView attaches the view itself, while the parent
        // still supplies layout params.
        View view = inflater.inflate(LayoutIds2.browser_list_item, parent, false);
        return new BrowserItemViewHolder(Objects.requireNonNull(view));
    }

    /**
     * Uses the same description-or-name rule as onBindViewHolder and never returns null. Items with
     * equal names share a key, and items with neither description nor name all map to "".
     */
    @Override
    public String getSearchableText(Object obj) {
        AccountLogin item = (AccountLogin) obj;
        item.getClass();
        String key = !TextUtils.isEmpty(item.getDescription()) ? ((AccountLogin) item).getDescription() : ((AccountLogin) item).getName();
        if (key != null) {
            return key;
        }
        return "";
    }

    @Override
    public void reportConnectionStatus(ConnectionStatus status) {
        // Wraps this adapter and the status in TaskRunnable3 with type 21 and posts it to the
        // manager's handler, so the work runs on that handler's thread rather than the caller's.
        TaskRunnable3 r = new TaskRunnable3(21, this, status, false);
        ((ApiClientManager) this.spItemManager).handler.post(r);
    }

    public void notifyItemChanged(ConnectionStatus status) {
        // Looks up the callbacks registered under the ApiClientKey kept in drawables. When none
        // are registered, the status is dropped.
        ConnectionCallbacks callbacks = (ConnectionCallbacks) ((ApiClientManager) this.spItemManager).clientsByKey.get((ApiClientKey) this.drawables);
        if (callbacks != null) {
            callbacks.handleConnectionStatus(status);
        }
    }

    public BrowserListAdapter(ApiClientManager spItemManager, com.google.android.gms.common.internal.BaseGmsClient context, ApiClientKey callback) {
        // requireNonNull rejects a null manager at construction. The fields the relay methods do
        // not read are set to null or false.
        this.spItemManager = (ApiClientManager) Objects.requireNonNull(spItemManager);
        this.faviconLoader = null;
        this.selectedKeys = null;
        this.showIcons = false;
        this.context = context;
        this.drawables = callback;
    }
}
