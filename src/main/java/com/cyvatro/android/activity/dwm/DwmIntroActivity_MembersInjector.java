/*
 * Static setters that assign DwmIntroActivity's dependencies into its fields: the security
 * dashboard manager, its data refresher, the tracking manager and the notification permission
 * request manager. Dagger calls them on an activity instance that Android has already created,
 * since activities are not built through constructor injection. Each method only writes its field,
 * so the order of calls does not matter.
 */
package com.cyvatro.android.activity.dwm;

import com.cyvatro.android.notifications.NotificationPermissionRequestManager;
import com.cyvatro.android.securitydashboard.SecurityDashboardDataRefresher;
import com.cyvatro.android.securitydashboard.SecurityDashboardManager;
import com.cyvatro.android.spc.TrackingManager;

import dagger.MembersInjector;

/**
 * Abstract and holding only static methods, so it is never instantiated. Each method takes the
 * target activity explicitly.
 */
public abstract class DwmIntroActivity_MembersInjector implements MembersInjector<DwmIntroActivity> {
  public static void injectSecurityDashboardManager(DwmIntroActivity instance,
      SecurityDashboardManager securityDashboardManager) {
    instance.securityDashboardManager = securityDashboardManager;
  }

  public static void injectSecurityDashboardDataRefresher(DwmIntroActivity instance,
      SecurityDashboardDataRefresher securityDashboardDataRefresher) {
    instance.securityDashboardDataRefresher = securityDashboardDataRefresher;
  }

  public static void injectTrackingManager(DwmIntroActivity instance,
      TrackingManager trackingManager) {
    instance.trackingManager = trackingManager;
  }

  public static void injectNotificationPermissionRequestManager(DwmIntroActivity instance,
      NotificationPermissionRequestManager notificationPermissionRequestManager) {
    instance.notificationPermissionRequestManager = notificationPermissionRequestManager;
  }
}
