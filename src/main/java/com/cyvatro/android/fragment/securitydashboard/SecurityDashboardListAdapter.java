/*
 * Shows SecurityDashboardItem entries as a flat list of rows with a ViewHolder cache. Each row
 * shows the account icon, name and URL, plus the login name and password. The icon helpers are
 * injected in the constructor before any row is bound. Password masking follows passwordVisible
 * and is applied through a transformation method on each bind.
 */
package com.cyvatro.android.fragment.securitydashboard;

import android.content.Context;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvatro.android.R;
import com.cyvatro.android.di.InjectorKt;
import com.cyvatro.android.misc.drawables.SPItemsDrawables;
import com.cyvatro.android.misc.favicons.IconToViewLoader;
import com.cyvatro.android.model.acc.AccountApp;
import com.cyvatro.android.model.acc.AccountWeb;
import com.cyvatro.android.securitydashboard.model.SecurityDashboardItem;
import com.cyvatro.android.ui.BaseListAdapter;

import javax.inject.Inject;

public class SecurityDashboardListAdapter extends BaseListAdapter<SecurityDashboardItem> {

    public final LayoutInflater inflater;
    public boolean passwordVisible;

    public Context context;
    /**
     * Filled by the inject(this) call in the constructor, as is faviconLoader.
     */
    @Inject
    SPItemsDrawables spItemsDrawables;
    @Inject
    IconToViewLoader faviconLoader;

    public SecurityDashboardListAdapter(Context context, boolean passwordVisible) {
        super();
        this.context = context;
        this.passwordVisible = passwordVisible;
        // Injection runs in the constructor, so getView can rely on spItemsDrawables and
        // faviconLoader being set.
        InjectorKt.getAppInjector(context).inject(this);
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        ViewHolder holder;
        if(rowView == null) {
            // The row is inflated against parent without attaching it, so it picks up the parent's
            // layout params. The new holder is then kept in the view's tag.
            rowView = inflater.inflate(R.layout.security_dashboard_list_item, parent, false);
            holder = new ViewHolder();
            holder.accountIconImageView = (ImageView) rowView.findViewById(R.id.accountIconImageView);
            holder.accountNameTextView = (TextView) rowView.findViewById(R.id.accountNameTextView);
            holder.accountUrlTextView = (TextView) rowView.findViewById(R.id.accountUrlTextView);
            holder.loginNameTextView = (TextView) rowView.findViewById(R.id.loginNameTextView);
            holder.loginPasswordTextView = (TextView) rowView.findViewById(R.id.loginPasswordTextView);

            rowView.setTag(holder);
        } else {
            // A recycled row already carries its holder, so no lookup by id is needed.
            holder = (ViewHolder)rowView.getTag();
        }

        SecurityDashboardItem item = getItem(position);

        //account is web
        if(item.getAccount() instanceof AccountWeb) {
            // For a web account the generic icon goes in first, and the favicon loader then gets
            // the same view, so a reused row does not keep the previous account's image.
            holder.accountIconImageView.setImageDrawable(spItemsDrawables.getSpItemIcon(context, (byte) 1));

            faviconLoader.loadFavicon(item.getAccount().getUrl(), holder.accountIconImageView);
        } else if(item.getAccount() instanceof AccountApp) {// account is app
            holder.accountIconImageView.setImageDrawable(spItemsDrawables.getAppAccountIcon(context, (AccountApp) item.getAccount()));
        }

        holder.accountNameTextView.setText(item.getAccount().getName());
        holder.accountUrlTextView.setText(item.getAccount().getUrl());

        holder.loginNameTextView.setText(item.getAccountLogin().getDisplayName());
        holder.loginPasswordTextView.setText(item.getAccountLogin().getPassword());
        // A null transformation shows the password as plain text, and otherwise a new
        // PasswordTransformationMethod masks it. This is redone on every bind.
        holder.loginPasswordTextView.setTransformationMethod(passwordVisible ? null : new PasswordTransformationMethod());

        return rowView;
    }


    /**
     * Only the flag changes. Visible rows update when getView next binds them.
     */
    public void setPasswordVisible(boolean passwordVisible) {
        this.passwordVisible = passwordVisible;
    }

    public static class ViewHolder {
        public ImageView accountIconImageView;
        public TextView accountNameTextView;
        public TextView accountUrlTextView;
        public TextView loginNameTextView;
        public TextView loginPasswordTextView;

        /**
         * Being private, only SecurityDashboardListAdapter can create holders.
         */
        private ViewHolder() {}
    }
}
