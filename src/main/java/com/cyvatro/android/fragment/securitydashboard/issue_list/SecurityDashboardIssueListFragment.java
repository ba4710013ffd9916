/*
 * Base for the flat issue lists: it fixes their list layout to the issue view and leaves the
 * title, cache and screen item to each subclass.
 */
package com.cyvatro.android.fragment.securitydashboard.issue_list;

import com.cyvatro.android.R;
import com.cyvatro.android.fragment.securitydashboard.SecurityDashboardListFragment;
import com.cyvatro.android.misc.ScreenItem;

public abstract class SecurityDashboardIssueListFragment<T extends ScreenItem> extends SecurityDashboardListFragment<T> {
    @Override
    public int getSecurityDashboardListView() {
        return R.layout.security_dashboard_issue_view;
    }
}
