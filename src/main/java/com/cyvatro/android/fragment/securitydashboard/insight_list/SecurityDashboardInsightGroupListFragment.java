/*
 * Base for grouped insight lists. After the superclass builds the root view, it creates a toolbar
 * helper from the subclass's resource ids and immediately refreshes it with the current cache
 * size. Subclasses supply the texts and colors; only the no-issue background has a default.
 */
package com.cyvatro.android.fragment.securitydashboard.insight_list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvatro.android.R;
import com.cyvatro.android.fragment.securitydashboard.SecurityDashboardGroupListFragment;
import com.cyvatro.android.misc.ScreenItem;

public abstract class SecurityDashboardInsightGroupListFragment<T extends ScreenItem>
        extends SecurityDashboardGroupListFragment<T> {
    /**
     * Null until onCreateView runs, so calling updateFragment earlier would throw a
     * NullPointerException.
     */
    public SecurityDashboardInsightToolbarHelper toolbarHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        this.toolbarHelper = new SecurityDashboardInsightToolbarHelper(
                rootView,
                toolbar,
                getInsightText(),
                getIconColor(),
                getBackgroundColor(),
                getNoIssueBackgroundColor(),
                getInsideLongText(),
                menuIconsHelper,
                getActivity(),
                getNoIssuesTitle(),
                getTitle()
        );

        // Applies the initial count so the title, icon, badge and list visibility match the cache
        // from the start.
        updateFragment();

        return rootView;
    }

    @Override
    public int getSecurityDashboardListView() {
        return R.layout.security_dashboard_insight_group_view;
    }

    public abstract int getInsightText();

    public abstract int getIconColor();

    public int getNoIssueBackgroundColor() {
        return R.color.security_dashboard_none_severity_background_color;
    }

    public abstract int getBackgroundColor();

    public abstract int getNoIssuesTitle();

    public abstract int getInsideLongText();

    /**
     * Re-reads the cache size on each call. With zero items the helper shows the empty view
     * instead of the list.
     */
    @Override
    public void updateFragment() {
        this.toolbarHelper.updateToolbar(securityDashboardItemCache().getSize());
    }
}
