/*
 * Reused-password issue list that shows either every reused item or only the items tied to one
 * login. The optional login picks both the title and which manager cache is returned. The
 * grouping-by-password toggle lives in SecurityDashboardManager and not in the fragment, so it is
 * shared with anything else that reads that setting.
 */
package com.cyvatro.android.fragment.securitydashboard.issue_list;

import android.content.Context;

import com.cyvatro.android.R;
import com.cyvatro.android.di.InjectorKt;
import com.cyvatro.android.model.acc.AccountLogin;
import com.cyvatro.android.securitydashboard.SecurityDashboardItemCache;
import com.cyvatro.android.securitydashboard.SecurityDashboardManager;
import com.cyvatro.android.securitydashboard.model.SecurityDashboardReusedListScreenItem;

public class SecurityDashboardReusedListFragment extends SecurityDashboardIssueListFragment<SecurityDashboardReusedListScreenItem> {
    /**
     * Null means the unfiltered list; only the one-argument constructor sets it.
     */
    public AccountLogin login;

    public SecurityDashboardReusedListFragment() {
    }

    public SecurityDashboardReusedListFragment(AccountLogin login) {
        this.login = login;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        InjectorKt.getAppInjector(context).inject(this);
    }

    @Override
    public int getTitle() {
        if (login == null) {
            return R.string.security_dashboard_reused_issue;
        } else {
            return R.string.security_dashboard_filtered_reused_issue;
        }
    }

    @Override
    public SecurityDashboardItemCache securityDashboardItemCache() {
        // Both fields are read once into locals, so the null check and the call below use the same
        // values.
        AccountLogin login = this.login;
        SecurityDashboardManager securityDashboardManager = this.securityDashboardManager;
        if (login != null) {
            return securityDashboardManager.getReusedItemCache(login);
        } else {
            return securityDashboardManager.getReusedItemCache();
        }
    }

    @Override
    public void setGroupedByPassword(boolean value) {
        securityDashboardManager.setReusedGroupedByPassword(value);
    }

    @Override
    public boolean getGroupedByPassword() {
        return securityDashboardManager.getReusedGroupedByPassword();
    }

    @Override
    public boolean isReusedDisabled() {
        return true;
    }
}
