/*
 * Each static method assigns one dependency directly to a field of the given RenewDwmNowManager,
 * so those fields must be accessible from this package. RenewDwmNowManager_Factory calls all five
 * right after construction. Because the class is abstract, it is never instantiated itself.
 */
package com.cyvatro.android.securitydashboard;

import com.cyvatro.android.activity.dwm.RenewDwmNowWorkflow;
import com.cyvatro.android.apps.AndroidAppLauncher;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.notifications.SpNotificationManager;

import dagger.MembersInjector;

public abstract class RenewDwmNowManager_MembersInjector implements MembersInjector<RenewDwmNowManager> {
  /**
   * There is no null check; the value is stored as given.
   */
  public static void injectSpAppManager(RenewDwmNowManager manager, SpAppManager spAppManager) {
    manager.spAppManager = spAppManager;
  }

  public static void injectSecurityDashboardManager(RenewDwmNowManager manager, SecurityDashboardManager securityDashboardManager) {
    manager.securityDashboardManager = securityDashboardManager;
  }

  public static void injectAndroidAppLauncher(RenewDwmNowManager manager, AndroidAppLauncher androidAppLauncher) {
    manager.androidAppLauncher = androidAppLauncher;
  }

  public static void injectRenewDwmNowWorkflow(RenewDwmNowManager manager, RenewDwmNowWorkflow renewDwmNowWorkflow) {
    manager.renewDwmNowWorkflow = renewDwmNowWorkflow;
  }

  public static void injectSpNotificationManager(RenewDwmNowManager manager, SpNotificationManager spNotificationManager) {
    manager.spNotificationManager = spNotificationManager;
  }
}
