/*
 * Weak-password issue list: after injection in onAttach, it gives the shared issue-list base its
 * title and the manager's weak item cache.
 */
package com.cyvatro.android.fragment.securitydashboard.issue_list;

import android.content.Context;

import com.cyvatro.android.R;
import com.cyvatro.android.di.InjectorKt;
import com.cyvatro.android.securitydashboard.SecurityDashboardItemCache;
import com.cyvatro.android.securitydashboard.model.SecurityDashboardWeakListScreenItem;

public class SecurityDashboardWeakListFragment extends SecurityDashboardIssueListFragment<SecurityDashboardWeakListScreenItem> {
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        InjectorKt.getAppInjector(context).inject(this);
    }

    @Override
    public int getTitle() {
        return R.string.security_dashboard_weak_issue;
    }

    @Override
    public SecurityDashboardItemCache securityDashboardItemCache() {
        // Relies on the manager that the injection in onAttach sets.
        return securityDashboardManager.getWeakItemCache();
    }
}
