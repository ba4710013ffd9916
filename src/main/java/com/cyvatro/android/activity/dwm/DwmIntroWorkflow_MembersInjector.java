/*
 * Static setters that write the SecurityDashboardManager and SpAppManager into DwmIntroWorkflow's
 * package-visible fields. The factory calls both right after it constructs the workflow.
 */
package com.cyvatro.android.activity.dwm;

import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.securitydashboard.SecurityDashboardManager;

import dagger.MembersInjector;

public abstract class DwmIntroWorkflow_MembersInjector implements MembersInjector<DwmIntroWorkflow> {
  public static void injectSecurityDashboardManager(DwmIntroWorkflow instance,
      SecurityDashboardManager securityDashboardManager) {
    instance.securityDashboardManager = securityDashboardManager;
  }

  public static void injectSpAppManager(DwmIntroWorkflow instance, SpAppManager spAppManager) {
    instance.spAppManager = spAppManager;
  }
}
