/*
 * Lists AccountLogin rows for search, filling each recycled row with the login's description or
 * name and the name of the SPItem that SpItemManager resolves for it, plus an optional icon. The
 * three collaborators are injected in the constructor through the app injector, so they are set
 * before any row is bound. setItems replaces the whole contents, and showIcons decides icon
 * visibility at the next bind.
 */
package com.cyvatro.android.lists;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvatro.android.R;
import com.cyvatro.android.core.data.SpItemManager;
import com.cyvatro.android.di.InjectorKt;
import com.cyvatro.android.misc.SearchableAdapter;
import com.cyvatro.android.misc.drawables.SPItemsDrawables;
import com.cyvatro.android.misc.favicons.IconToViewLoader;
import com.cyvatro.android.model.SPItem;
import com.cyvatro.android.model.acc.AccountApp;
import com.cyvatro.android.model.acc.AccountLogin;
import com.cyvatro.android.model.acc.AccountWeb;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Adapter for {@link AccountLogin}s with loaded icons.
 */
public class LoginSearchAdapter extends ArrayAdapter<AccountLogin> implements SearchableAdapter {

    /**
     * Resolves the owning SPItem of each login row; getView calls it on every bind.
     */
    @Inject SpItemManager spItemManager;
    @Inject SPItemsDrawables spitemDrawables;
    @Inject IconToViewLoader faviconLoader;
    /**
     * Read in every getView call, so changing it affects only rows bound afterwards; rows already
     * on screen keep their old icon state until they are bound again.
     */
    public boolean showIcons = false;

    /**
     * @param context Context
     */
    public LoginSearchAdapter(Context context) {
        // ArrayAdapter inflates browser_list_item and puts each item's toString() into text1;
        // getView here then overwrites that text.
        super(context, R.layout.browser_list_item, android.R.id.text1, new ArrayList<AccountLogin>());
        // Must run here, before any row is bound, because getView dereferences all three injected
        // fields.
        InjectorKt.getAppInjector(context).inject(this);
    }

    /**
     * @param showIcons whether to show icons next to text in the row
     */
    public void showIcons(boolean showIcons) {
        this.showIcons = showIcons;
    }

    @Override
    @NonNull
    public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            // ArrayAdapter is used only to inflate the row. The child views are looked up once and
            // cached in the tag, so recycled rows skip findViewById.
            convertView = super.getView(position, null, parent);
            holder = new ViewHolder();
            holder.title = convertView.findViewById(R.id.title);
            holder.text1 = convertView.findViewById(android.R.id.text1);
            holder.imageView = convertView.findViewById(R.id.imageView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final AccountLogin item = getItem(position);
        // A non-empty description wins over the name. For example, description "" and name "work"
        // shows "work".
        holder.text1.setText(!TextUtils.isEmpty(item.getDescription()) ? item.getDescription() : item.getName());
        // Visibility is set on every bind because a recycled row may have been bound under a
        // different showIcons value.
        holder.imageView.setVisibility(showIcons ? View.VISIBLE : View.GONE);
        final SPItem spItem = spItemManager.getSpItemForAccountLogin(item);
        holder.title.setText(spItem.getName());
        // Only AccountApp and AccountWeb items get a drawable set here.
        if (showIcons) {
            if (spItem instanceof AccountApp) {
                holder.imageView.setImageDrawable(
                        spitemDrawables.getAppAccountIcon(getContext(), (AccountApp)spItem));
            } else if (spItem instanceof AccountWeb) {
                // A fixed drawable from SPItemsDrawables goes in first, then the favicon loader is
                // given the site's URL and the same ImageView to load into.
                holder.imageView.setImageDrawable(spitemDrawables.getSpItemIcon(getContext(), (byte)0x01));
                faviconLoader.loadFavicon(((AccountWeb)spItem).getUrl(), holder.imageView);
            }
        }
        return convertView;
    }

    /**
     * @param accountLogins list of items the adapter should contain
     */
    public void setItems(List<AccountLogin> accountLogins) {
        // Replaces rather than appends: the previous logins are dropped before the new list is
        // added.
        super.clear();
        addAll(accountLogins);
    }

    /**
     * Holds list item views.
     */
    public static class ViewHolder {
        public ImageView imageView;
        public TextView text1;
        public TextView title;
    }
}
