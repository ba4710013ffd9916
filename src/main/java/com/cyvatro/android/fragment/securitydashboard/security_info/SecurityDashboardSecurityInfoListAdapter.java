/*
 * Turns security-dashboard entries into list rows. getView reuses or inflates a row, then lets the
 * shared SecurityDashboardSecurityInfoHelper fill the item's display values for its type. Only
 * after that does it copy the item's values into the row's views, because the helper writes into
 * the item first. The reused-link flag given at construction is passed to the helper for reused
 * entries only.
 */
package com.cyvatro.android.fragment.securitydashboard.security_info;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvatro.android.R;
import com.cyvatro.android.di.InjectorKt;
import com.cyvatro.android.securitydashboard.model.SecurityDashboardSecurityInfoItem;
import com.cyvatro.android.ui.BaseListAdapter;

public class SecurityDashboardSecurityInfoListAdapter extends BaseListAdapter<SecurityDashboardSecurityInfoItem> {

    public final LayoutInflater inflater;
    public final boolean isReusedDisabled;
    public final SecurityDashboardSecurityInfoHelper helper;

    public SecurityDashboardSecurityInfoListAdapter(Context context, boolean isReusedDisabled) {
        super();
        this.isReusedDisabled = isReusedDisabled;

        InjectorKt.getAppInjector(context).inject(this);

        inflater = LayoutInflater.from(context);
        helper = new SecurityDashboardSecurityInfoHelper(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // A new row is inflated and its child views are looked up once, then cached in the view's
        // tag. Recycled rows read the holder back from the tag and skip findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.security_dashboard_security_info_list_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.itemLayout = (LinearLayout) convertView.findViewById(R.id.securityInfoLayout);
            viewHolder.securityInfoIcon = (ImageView) convertView.findViewById(R.id.securityInfoIcon);
            viewHolder.securityInfoName = (TextView) convertView.findViewById(R.id.securityInfoName);
            viewHolder.securityInfoMessage = (TextView) convertView.findViewById(R.id.securityInfoMessage);
            viewHolder.securityInfoMoreInfo = (TextView) convertView.findViewById(R.id.securityInfoMoreInfo);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        SecurityDashboardSecurityInfoItem item = getItem(position);

        // Each listed type rewrites the item's values before binding. A type with no case leaves
        // whatever values the item already held.
        switch (item.getSecurityInfoType()) {
            case breached:
                helper.setBreachedValues(item);
                break;
            case compromised:
                helper.setCompromisedValues(item);
                break;
            case expired:
                helper.setExpiredValues(item);
                break;
            case reused:
                helper.setReusedValues(item, isReusedDisabled);
                break;
            case weak:
                helper.setWeakValues(item);
                break;
            case ignored:
                helper.setIgnoreValues(item);
            default:
                break;
        }

        viewHolder.itemLayout.setBackground(item.getBackgroundDrawable());
        viewHolder.securityInfoIcon.setImageDrawable(item.getIconDrawable());
        viewHolder.securityInfoName.setText(item.getTitle());
        // Plain newlines become <br> tags because Html.fromHtml collapses raw line breaks. This
        // call also renders the bold and font tags the helper put into the message.
        viewHolder.securityInfoMessage.setText(Html.fromHtml(item.getMessage().replace("\n", "<br>")));
        // Resets the link view to the default more-info text and underlines it. ORing in the
        // underline flag leaves it set when a recycled row already had it.
        viewHolder.securityInfoMoreInfo.setText(R.string.security_dashboard_security_information_more_info);
        viewHolder.securityInfoMoreInfo.setPaintFlags(viewHolder.securityInfoMoreInfo.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        String linkText = item.getLinkText();
        // Without link text, GONE removes the view from the layout entirely instead of leaving
        // blank space.
        if (linkText != null) {
            viewHolder.securityInfoMoreInfo.setText(linkText);
            viewHolder.securityInfoMoreInfo.setVisibility(View.VISIBLE);
        } else {
            viewHolder.securityInfoMoreInfo.setVisibility(View.GONE);
        }

        View.OnClickListener clickListener = item.getClickListener();
        // The click listener is attached to the whole row layout, not just to the link text.
        if (clickListener != null) {
            viewHolder.itemLayout.setOnClickListener(clickListener);
        }

        return convertView;
    }

    /**
     * Caches a row's child views in its tag. The private constructor limits creation to the
     * enclosing adapter.
     */
    public static class ViewHolder {
        public LinearLayout itemLayout;
        public ImageView securityInfoIcon;
        public TextView securityInfoName;
        public TextView securityInfoMessage;
        public TextView securityInfoMoreInfo;

        private ViewHolder() {
        }
    }
}
