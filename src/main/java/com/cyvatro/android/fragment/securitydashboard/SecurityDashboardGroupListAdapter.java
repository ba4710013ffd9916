/*
 * Backs an expandable list in which each group is a heading string and its children are the
 * SecurityDashboardItem entries that items maps to that heading. Each child row shows the account
 * icon, name and URL, plus the login's display name and password. A password is masked unless
 * passwordVisible is set. Rows reuse convertView, but their subviews are looked up again on every
 * bind.
 */
package com.cyvatro.android.fragment.securitydashboard;

import android.content.Context;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvatro.android.R;
import com.cyvatro.android.misc.drawables.SPItemsDrawables;
import com.cyvatro.android.misc.favicons.IconToViewLoader;
import com.cyvatro.android.model.acc.AccountApp;
import com.cyvatro.android.model.acc.AccountWeb;
import com.cyvatro.android.securitydashboard.model.SecurityDashboardItem;

import java.util.HashMap;
import java.util.List;

public class SecurityDashboardGroupListAdapter extends BaseExpandableListAdapter {
    public final Context context;
    /**
     * Entries are cast to String for the heading, and each one must also be a key in items.
     */
    public final List groups;
    /**
     * Maps each group object to a List of SecurityDashboardItem. Every group needs an entry, or
     * the size and child lookups fail.
     */
    public final HashMap items;
    public boolean passwordVisible = false;
    public final SPItemsDrawables spItemsDrawables;
    public final IconToViewLoader faviconLoader;

    public SecurityDashboardGroupListAdapter(Context context,
                                             List groups,
                                             HashMap items,
                                             IconToViewLoader faviconLoader,
                                             SPItemsDrawables spItemsDrawables) {
        this.context = context;
        this.groups = groups;
        this.items = items;
        this.faviconLoader = faviconLoader;
        this.spItemsDrawables = spItemsDrawables;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Example: groups ["Weak", "Reused"] and items {"Weak": [a, b], "Reused": [c]} give
        // getChildrenCount(0) = 2 and getChild(1, 0) = c.
        return ((List)this.items.get(getGroup(groupPosition))).size();
    }

    @Override
    public Object getGroup(int groupPos) {
        return groups.get(groupPos);
    }

    @Override
    public SecurityDashboardItem getChild(int groupPos, int childPos) {
        return (SecurityDashboardItem)((List)this.items.get(getGroup(groupPos))).get(childPos);
    }

    @Override
    public long getGroupId(int groupPos) {
        return groupPos;
    }

    @Override
    public long getChildId(int groupPos, int childPos) {
        // The ids are plain positions, which is why hasStableIds reports false: an id moves with
        // its row whenever the lists change.
        return childPos;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPos, boolean isExpanded, View view, ViewGroup parent) {

        if (view == null) {
            // The row is inflated without a parent. Only a missing convertView leads here, so
            // recycled rows skip the inflate.
            LayoutInflater inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            view = inflater.inflate(R.layout.security_dashboard_group_issue_menu_item, null);
        }

        TextView textGroup = (TextView) view.findViewById(R.id.groupText);
        textGroup.setText((String)getGroup(groupPos));

        return view;
    }

    @Override
    public View getChildView(int groupPos, int childPos, boolean isLastChild, View view, ViewGroup parent) {

        if (view == null) {
            LayoutInflater inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            view = inflater.inflate(R.layout.security_dashboard_list_item, null);
        }

        ImageView accountIconImageView = (ImageView) view.findViewById(R.id.accountIconImageView);
        TextView accountNameTextView = (TextView) view.findViewById(R.id.accountNameTextView);
        TextView accountUrlTextView = (TextView) view.findViewById(R.id.accountUrlTextView);
        TextView loginNameTextView = (TextView) view.findViewById(R.id.loginNameTextView);
        TextView loginPasswordTextView = (TextView) view.findViewById(R.id.loginPasswordTextView);

        SecurityDashboardItem item = getChild(groupPos, childPos);

        //account is web
        if(item.getAccount() instanceof AccountWeb) {
            // For a web account the generic icon is set first and the same ImageView is then
            // handed to loadFavicon. A reused row therefore does not keep the previous account's
            // image in the meantime.
            accountIconImageView.setImageDrawable(spItemsDrawables.getSpItemIcon(context, (byte) 1));

            faviconLoader.loadFavicon(item.getAccount().getUrl(), accountIconImageView);
        } else if (item.getAccount() instanceof AccountApp) {// account is app
            // An app account gets its own app icon, and no favicon is fetched.
            accountIconImageView.setImageDrawable(spItemsDrawables.getAppAccountIcon(context, (AccountApp) item.getAccount()));
        }

        accountNameTextView.setText(item.getAccount().getName());
        accountUrlTextView.setText(item.getAccount().getUrl());

        loginNameTextView.setText(item.getAccountLogin().getDisplayName());
        // The input type is set again on every bind. A row that was masked on its last bind only
        // shows plain text once it is rebound after passwordVisible changes.
        loginPasswordTextView.setInputType(passwordVisible ? InputType.TYPE_CLASS_TEXT : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        loginPasswordTextView.setText(item.getAccountLogin().getPassword());

        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row can be selected.
        return true;
    }

    /**
     * This only stores the flag. Rows already on screen keep their old masking until the list
     * redraws them.
     */
    public void setPasswordVisible(boolean showPassword) {
        this.passwordVisible = showPassword;
    }
}
