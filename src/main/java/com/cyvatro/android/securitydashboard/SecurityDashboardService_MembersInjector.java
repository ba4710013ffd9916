/*
 * Holds the setters that install five collaborators into a SecurityDashboardService constructed
 * elsewhere. Each setter assigns its argument straight to the service field of the same name, so
 * those fields stay unset until the matching setter runs.
 */
package com.cyvatro.android.securitydashboard;

import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.notifications.SpNotificationManager;
import com.cyvatro.android.sync.SyncManager;

import dagger.MembersInjector;

public abstract class SecurityDashboardService_MembersInjector implements MembersInjector<SecurityDashboardService> {
  /**
   * Like the other setters here, this overwrites any earlier value and accepts null without
   * complaint. The setters are independent of one another, so they can be applied in any order.
   */
  public static void injectSecurityDashboardManager(SecurityDashboardService instance,
      SecurityDashboardManager securityDashboardManager) {
    instance.securityDashboardManager = securityDashboardManager;
  }

  public static void injectSecurityDashboardDataRefresher(SecurityDashboardService instance,
      SecurityDashboardDataRefresher securityDashboardDataRefresher) {
    instance.securityDashboardDataRefresher = securityDashboardDataRefresher;
  }

  public static void injectSyncManager(SecurityDashboardService instance,
      SyncManager syncManager) {
    instance.syncManager = syncManager;
  }

  public static void injectSpAppManager(SecurityDashboardService instance,
      SpAppManager spAppManager) {
    instance.spAppManager = spAppManager;
  }

  /**
   * The field is named notificationManager but holds an SpNotificationManager, so the setter name
   * follows the field rather than the type.
   */
  public static void injectNotificationManager(SecurityDashboardService instance,
      SpNotificationManager notificationManager) {
    instance.notificationManager = notificationManager;
  }
}
