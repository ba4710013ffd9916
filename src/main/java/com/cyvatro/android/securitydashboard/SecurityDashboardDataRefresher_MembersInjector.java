/*
 * Each static method writes one dependency directly into a field of the given
 * SecurityDashboardDataRefresher, so those fields must be accessible from this package.
 * SecurityDashboardDataRefresher_Factory calls all five after construction. The class is abstract
 * and is never instantiated.
 */
package com.cyvatro.android.securitydashboard;

import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.spph.api.SpphWrapper;

import dagger.MembersInjector;

public abstract class SecurityDashboardDataRefresher_MembersInjector implements MembersInjector<SecurityDashboardDataRefresher> {
  public static void injectSpAppManager(SecurityDashboardDataRefresher refresher, SpAppManager spAppManager) {
    refresher.spAppManager = spAppManager;
  }

  /**
   * The SpphWrapper parameter is stored in the field named spphManager.
   */
  public static void injectSpphManager(SecurityDashboardDataRefresher refresher, SpphWrapper spphManager) {
    refresher.spphManager = spphManager;
  }

  public static void injectSecurityDashboardManager(SecurityDashboardDataRefresher refresher, SecurityDashboardManager securityDashboardManager) {
    refresher.securityDashboardManager = securityDashboardManager;
  }

  public static void injectRenewDwmNowManager(SecurityDashboardDataRefresher refresher, RenewDwmNowManager renewDwmNowManager) {
    refresher.renewDwmNowManager = renewDwmNowManager;
  }

  public static void injectSettingsPref(SecurityDashboardDataRefresher refresher, SettingsPref settingsPref) {
    refresher.settingsPref = settingsPref;
  }
}
