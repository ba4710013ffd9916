/*
 * Issue list for WeakIssue entries. On attach, it pulls the dashboard manager and the vault from
 * the app component into the inherited fields. It then returns the security_dashboard_weak_issue
 * resource id and the manager's weakIssues holder to the base class.
 */
package unnamed;

import android.content.Context;
import com.cyvatro.android.di.DaggerAppComponent.AppComponentImpl;

public class WeakIssueFragment extends IssueListFragment<WeakIssue> {
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        AppComponentImpl appComponent = AppComponents.from(context);
        // Must run before getDashboardState, which reads viewModel.
        viewModel = (SecurityDashboardManager) appComponent.securityDashboardManagerProvider.get();
        breachChecker = (Vault) appComponent.vaultProvider.get();
    }

    @Override
    public final int getLayoutResource() {
        return StringResourceIds.security_dashboard_weak_issue;
    }

    @Override
    public final ItemsHolder getDashboardState() {
        return viewModel.weakIssues;
    }
}
