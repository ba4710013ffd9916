/*
 * Dagger members-injection helper that assigns the SecurityDashboardManager dependency directly
 * onto a NotificationBroadcastReceiver's field, which must be accessible from this package.
 */
package com.cyvatro.android.notifications;

import com.cyvatro.android.securitydashboard.SecurityDashboardManager;

import dagger.MembersInjector;

public abstract class NotificationBroadcastReceiver_MembersInjector implements MembersInjector<NotificationBroadcastReceiver> {
  public static void injectSecurityDashboardManager(NotificationBroadcastReceiver instance,
      SecurityDashboardManager securityDashboardManager) {
    instance.securityDashboardManager = securityDashboardManager;
  }
}
