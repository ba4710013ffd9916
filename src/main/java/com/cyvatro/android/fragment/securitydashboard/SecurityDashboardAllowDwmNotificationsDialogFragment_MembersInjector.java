/*
 * Assigns securityDashboardManager into the field of
 * SecurityDashboardAllowDwmNotificationsDialogFragment through a static setter, which is why that
 * field is not private.
 */
package com.cyvatro.android.fragment.securitydashboard;

import com.cyvatro.android.securitydashboard.SecurityDashboardManager;

import dagger.MembersInjector;

public abstract class SecurityDashboardAllowDwmNotificationsDialogFragment_MembersInjector implements MembersInjector<SecurityDashboardAllowDwmNotificationsDialogFragment> {
  public static void injectSecurityDashboardManager(
      SecurityDashboardAllowDwmNotificationsDialogFragment instance,
      SecurityDashboardManager securityDashboardManager) {
    instance.securityDashboardManager = securityDashboardManager;
  }
}
