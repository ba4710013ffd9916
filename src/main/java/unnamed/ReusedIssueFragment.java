/*
 * Security dashboard screen that lists reused-password issues, optionally narrowed to one account
 * login. onAttach has to run before the other methods, because it fetches the dashboard manager
 * and helper that they use from the app component. The first-run flag is read from and written to
 * the manager. Without a filter, the manager's reused cache is returned directly; with a filter, a
 * FilteredIssueResult that is created once gets the cached items whose password equals the
 * filter's.
 */
package unnamed;

import com.cyvatro.android.model.acc.AccountLogin;
import com.cyvatro.android.securitydashboard.model.SecurityDashboardItem;
import android.content.Context;

import java.util.ArrayList;
import com.cyvatro.android.di.DaggerAppComponent.AppComponentImpl;
import kotlin.jvm.internal.Intrinsics;

public class ReusedIssueFragment extends BaseIssueFragment<NoOpCallback> {
  public AccountLogin filter;
  public FilteredIssueResult filterResult;

  public ReusedIssueFragment() {}

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    AppComponentImpl component = Injector.getComponent(context);
    this.dashboardManager = (SecurityDashboardManager) component.securityDashboardManagerProvider.get();
    this.dashboardHelper = (SecurityDashboardHelper) component.securityDashboardHelperProvider.get();
  }

  @Override
  public final boolean isFirstRun() {
    return this.dashboardManager.firstRun;
  }

  @Override
  public final int getTitleRes() {
    // The title switches to the filtered string as soon as a filter is set.
    return this.filter == null ? StringResourceIds.security_dashboard_reused_issue : StringResourceIds.security_dashboard_filtered_reused_issue;
  }

  @Override
  public final boolean isSupported() {
    return true;
  }

  @Override
  public final ViewAnimationHelper getItems() {
    if (this.filter == null) {
      return this.dashboardManager.reusedCache;
    } else {
      if (this.filterResult == null) {
        // Created on the first filtered call and reused afterwards; its items list is replaced on
        // every call, so it reflects the cache at that moment.
        this.filterResult = new FilteredIssueResult(6);
      }

      SecurityDashboardManager manager = this.dashboardManager;
      ViewAnimationHelper filterResult = this.filterResult;
      // These getClass calls only throw NullPointerException early if either reference is null.
      manager.getClass();
      filterResult.getClass();
      // Keep only the reused items that share the filter's password
      ArrayList collection = manager.reusedCache.items;
      ArrayList destination = new ArrayList();
      for (Object element : collection) {
        // Only passwords are compared, so any cached item with an equal password matches,
        // including one for the filter's own login; two null passwords also match.
        if (Intrinsics.areEqual(((SecurityDashboardItem) element).login.getPassword(), filter.getPassword())) {
          destination.add(element);
        }
      }
      filterResult.items = destination;
      return this.filterResult;
    }
  }

  @Override
  public final void setFirstRun(boolean firstRun) {
    this.dashboardManager.firstRun = firstRun;
  }

  /**
   * The argument is ignored; this behaves like the no-argument constructor.
   */
  public ReusedIssueFragment(int ignored) {}
}
