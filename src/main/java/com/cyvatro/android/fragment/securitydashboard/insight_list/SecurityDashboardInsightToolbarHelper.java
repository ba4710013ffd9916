/*
 * Binds the insight header views found in a parent layout and switches them between an empty and a
 * populated look. The constructor looks up the views, stores resource ids, prepares a tinted
 * severity icon and a neutral one, and installs the toolbar menu. updateToolbar is then called
 * with an item count. That count chooses the title, background, icon and badge text, and which of
 * the list and empty views is visible.
 */
package com.cyvatro.android.fragment.securitydashboard.insight_list;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.cyvatro.android.R;
import com.cyvatro.android.activity.mydata.MenuIconsHelper;
import com.cyvatro.android.fragment.securitydashboard.SecurityDashboardHelper;
import com.cyvatro.android.fragment.securitydashboard.SecurityDashboardNavigation;
import com.cyvatro.android.misc.ToolbarUtils;
import com.cyvatro.android.misc.drawables.SPDrawableTools;

public class SecurityDashboardInsightToolbarHelper {
    public final Toolbar toolbar;
    public final LinearLayout additionalActionToolbar;
    public final TextView indicatorView;
    public final ImageView insightItemIcon;
    public final View insightListView;
    public final View emptyListView;
    public final Drawable noneIconDrawable;
    public final Drawable onIconDrawable;
    public final int backgroundColor;
    public final int noIssueBackgroundColor;
    public final int insideLongText;
    public final MenuIconsHelper menuIconsHelper;
    public final Activity activity;
    public final int noIssuesTitle;
    public final int title;

    /**
     * The parent must contain every looked-up id. findViewById returns null for a missing one, and
     * that null then fails here or later in updateToolbar when the view is used.
     */
    public SecurityDashboardInsightToolbarHelper(View parent, Toolbar toolbar, int insightToolbarTextId, int iconColor,
                                                 int backgroundColor, int noIssueBackgroundColor, int insideLongText,
                                                 MenuIconsHelper menuIconsHelper, Activity activity, int noIssuesTitle, int title) {
        this.toolbar = toolbar;
        this.additionalActionToolbar = parent.findViewById(R.id.additionalActionToolbar);

        TextView insightText = parent.findViewById(R.id.insightText);
        this.insightItemIcon = parent.findViewById(R.id.insightIcon);
        this.indicatorView = parent.findViewById(R.id.indicatorView);
        this.insightListView = parent.findViewById(R.id.insightListView);
        this.emptyListView = parent.findViewById(R.id.insightEmptyView);

        this.backgroundColor = backgroundColor;
        this.noIssueBackgroundColor = noIssueBackgroundColor;

        this.insideLongText = insideLongText;
        this.menuIconsHelper = menuIconsHelper;
        this.activity = activity;
        this.noIssuesTitle = noIssuesTitle;
        this.title = title;

        Context context = parent.getContext();
        insightText.setText(insightToolbarTextId);
        onIconDrawable = SPDrawableTools.getDrawable(context, R.drawable.ic_threat_severity_on);
        // Only the on icon takes the severity color; the none icon keeps its own colors.
        onIconDrawable.setTint(ContextCompat.getColor(context, iconColor));
        noneIconDrawable = SPDrawableTools.getDrawable(context, R.drawable.ic_threat_severity_none);
        ViewCompat.setBackground(indicatorView, SPDrawableTools.getDrawable(context, R.drawable.item_indicator_pending_bg));

        setupToolbarMenu();
    }

    /**
     * Clearing first keeps repeated calls from stacking duplicate menu items. Only the info item
     * opens the help screen with the long description, and the listener returns false for every
     * item.
     */
    public final void setupToolbarMenu() {
        toolbar.getMenu().clear();
        toolbar.inflateMenu(R.menu.activity_security_dashboard);
        menuIconsHelper.handleMenuIcons(toolbar.getMenu(), activity);
        toolbar.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.menu_info) {
                SecurityDashboardNavigation.findSecurityDashboardNavigation(activity)
                        .addSecurityDashboardInsightHelpFragment(insideLongText);
            }
            return false;
        });
    }

    /**
     * A count of zero picks the no-issues state; any other value, negative included, picks the
     * severity state. For example, 0 gives the no-issues title, the none background and icon, and
     * shows the empty view while hiding the badge and list. A count of 3 gives the normal title,
     * the severity background, the tinted icon, and a visible badge and list.
     */
    public void updateToolbar(int count) {
        boolean empty = count == 0;
        String indicatorText = SecurityDashboardHelper.getBadgeTotalValue(count, 0);

        ToolbarUtils.setTitleWithFont(toolbar, empty ? noIssuesTitle : title);

        // Holds the color value resolved from the chosen resource, which setBackgroundColor takes.
        int colorResourceId = ContextCompat.getColor(
                additionalActionToolbar.getContext(),
                empty ? noIssueBackgroundColor : backgroundColor);

        additionalActionToolbar.setBackgroundColor(colorResourceId);
        insightItemIcon.setImageDrawable(empty ? noneIconDrawable : onIconDrawable);
        indicatorView.setText(indicatorText);

        indicatorView.setVisibility(empty ? View.GONE : View.VISIBLE);
        insightListView.setVisibility(empty ? View.GONE : View.VISIBLE);
        emptyListView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }
}
