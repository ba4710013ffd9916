/*
 * Expired-password issue list: it supplies its title and the manager's expired item cache to the
 * shared issue-list base. It also tells SecurityDashboardManager that the Expired category has
 * been shown, both when the screen resumes and when it stops.
 */
package com.cyvatro.android.fragment.securitydashboard.issue_list;

import android.content.Context;

import com.cyvatro.android.R;
import com.cyvatro.android.di.InjectorKt;
import com.cyvatro.android.securitydashboard.SecurityDashboardItemCache;
import com.cyvatro.android.securitydashboard.model.SecurityDashboardExpiredListScreenItem;
import com.cyvatro.android.spph.api.ifc.SecurityDashboardCategory;

public class SecurityDashboardExpiredListFragment extends SecurityDashboardIssueListFragment<SecurityDashboardExpiredListScreenItem> {

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        InjectorKt.getAppInjector(context).inject(this);
    }

    @Override
    public int getTitle() {
        return R.string.security_dashboard_expired_issue;
    }

    @Override
    public SecurityDashboardItemCache securityDashboardItemCache() {
        // Relies on the manager that onAttach injects.
        return securityDashboardManager.getExpiredItemCache();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Called here and again in onStop, so the manager is told about the Expired category each
        // time the list becomes visible and once more when it stops.
        securityDashboardManager.markCategoryAsShown(SecurityDashboardCategory.Expired);
    }

    @Override
    public void onStop() {
        super.onStop();
        securityDashboardManager.markCategoryAsShown(SecurityDashboardCategory.Expired);
    }
}
