/*
 * Dark-web issue list screen: it plugs a title string, the grouped issue layout and the manager's
 * dark-web item cache into the generic grouped-list base class, once the app injector has filled
 * its dependencies in onAttach. The screen item is set from outside and handed back to the base
 * unchanged.
 */
package com.cyvatro.android.fragment.securitydashboard.issue_list;

import android.content.Context;

import com.cyvatro.android.R;
import com.cyvatro.android.di.InjectorKt;
import com.cyvatro.android.fragment.securitydashboard.SecurityDashboardGroupListFragment;
import com.cyvatro.android.securitydashboard.SecurityDashboardItemCache;
import com.cyvatro.android.securitydashboard.model.SecurityDashboardDarkWebListScreenItem;

public class SecurityDashboardDarkWebListFragment extends SecurityDashboardGroupListFragment<SecurityDashboardDarkWebListScreenItem> {

    /**
     * Screen state handed in through setScreenItem and returned as is by getScreenItem; it stays
     * null until something sets it.
     */
    public SecurityDashboardDarkWebListScreenItem screenItem;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // securityDashboardItemCache dereferences the injected securityDashboardManager, so it is
        // only usable after this injection has run in onAttach.
        InjectorKt.getAppInjector(context).inject(this);
    }

    @Override
    public int getTitle() {
        return R.string.security_dashboard_dark_web_issue;
    }

    @Override
    public int getSecurityDashboardListView() {
        // Uses the group layout instead of the issue layout that the
        // SecurityDashboardIssueListFragment subclasses share.
        return R.layout.security_dashboard_issue_group_view;
    }

    @Override
    public SecurityDashboardItemCache securityDashboardItemCache() {
        return securityDashboardManager.getDarkWebItemCache();
    }

    public void setScreenItem(SecurityDashboardDarkWebListScreenItem screenItem) {
        this.screenItem = screenItem;
    }

    @Override
    public SecurityDashboardDarkWebListScreenItem getScreenItem() {
        return screenItem;
    }
}
