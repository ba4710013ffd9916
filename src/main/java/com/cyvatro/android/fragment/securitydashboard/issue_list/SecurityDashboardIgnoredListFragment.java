/*
 * Ignored-issue list: after injection in onAttach, it gives the shared issue-list base its title
 * and the manager's ignored item cache, and it reports true from isReusedDisabled.
 */
package com.cyvatro.android.fragment.securitydashboard.issue_list;

import android.content.Context;

import com.cyvatro.android.R;
import com.cyvatro.android.di.InjectorKt;
import com.cyvatro.android.securitydashboard.SecurityDashboardItemCache;
import com.cyvatro.android.securitydashboard.model.SecurityDashboardIgnoredListScreenItem;

public class SecurityDashboardIgnoredListFragment extends SecurityDashboardIssueListFragment<SecurityDashboardIgnoredListScreenItem> {
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // securityDashboardItemCache reads the manager set by this injection, so it only works
        // once the fragment is attached.
        InjectorKt.getAppInjector(context).inject(this);
    }

    @Override
    public int getTitle() {
        return R.string.security_dashboard_ignored_issue;
    }

    @Override
    public SecurityDashboardItemCache securityDashboardItemCache() {
        return securityDashboardManager.getIgnoredItemCache();
    }

    @Override
    public boolean isReusedDisabled() {
        return true;
    }
}
