/*
 * Supplies SecurityDashboardFragment with five dependencies: the dashboard manager, the renew
 * manager, the post-purchase license wait coordinator, the data refresher and the menu icons
 * helper. Each static setter writes one of these straight into the same-named field of the given
 * instance. Each field is therefore reachable from this package, and each setter replaces whatever
 * value the field held before.
 */
package com.cyvatro.android.fragment.securitydashboard;

import com.cyvatro.android.activity.mydata.MenuIconsHelper;
import com.cyvatro.android.license.PostPurchaseLicenseWaitCoordinator;
import com.cyvatro.android.securitydashboard.RenewDwmNowManager;
import com.cyvatro.android.securitydashboard.SecurityDashboardDataRefresher;
import com.cyvatro.android.securitydashboard.SecurityDashboardManager;

import dagger.MembersInjector;

public abstract class SecurityDashboardFragment_MembersInjector implements MembersInjector<SecurityDashboardFragment> {
  public static void injectSecurityDashboardManager(SecurityDashboardFragment instance,
      SecurityDashboardManager securityDashboardManager) {
    instance.securityDashboardManager = securityDashboardManager;
  }

  public static void injectRenewDwmNowManager(SecurityDashboardFragment instance,
      RenewDwmNowManager renewDwmNowManager) {
    instance.renewDwmNowManager = renewDwmNowManager;
  }

  /**
   * Like every setter here, this performs a plain assignment with no null check, so passing null
   * leaves the field null.
   */
  public static void injectPostPurchaseLicenseWaitCoordinator(
      SecurityDashboardFragment instance,
      PostPurchaseLicenseWaitCoordinator postPurchaseLicenseWaitCoordinator) {
    instance.postPurchaseLicenseWaitCoordinator = postPurchaseLicenseWaitCoordinator;
  }

  public static void injectSecurityDashboardDataRefresher(SecurityDashboardFragment instance,
      SecurityDashboardDataRefresher securityDashboardDataRefresher) {
    instance.securityDashboardDataRefresher = securityDashboardDataRefresher;
  }

  public static void injectMenuIconsHelper(SecurityDashboardFragment instance,
      MenuIconsHelper menuIconsHelper) {
    instance.menuIconsHelper = menuIconsHelper;
  }
}
