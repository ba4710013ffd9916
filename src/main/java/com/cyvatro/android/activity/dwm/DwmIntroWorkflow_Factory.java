/*
 * Provider that builds DwmIntroWorkflow. get() creates a fresh instance with the no-argument
 * constructor, then fills its two injected fields from the held providers through
 * DwmIntroWorkflow_MembersInjector. Each get() returns a new object and pulls both dependencies
 * again, so single-instance behaviour must come from whatever wraps this provider.
 */
package com.cyvatro.android.activity.dwm;

import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.securitydashboard.SecurityDashboardManager;

import dagger.internal.Provider;

public final class DwmIntroWorkflow_Factory implements Provider<DwmIntroWorkflow> {
  public final Provider<SecurityDashboardManager> securityDashboardManagerProvider;

  public final Provider<SpAppManager> spAppManagerProvider;

  public DwmIntroWorkflow_Factory(Provider<SecurityDashboardManager> securityDashboardManagerProvider,
      Provider<SpAppManager> spAppManagerProvider) {
    this.securityDashboardManagerProvider = securityDashboardManagerProvider;
    this.spAppManagerProvider = spAppManagerProvider;
  }

  @Override public DwmIntroWorkflow get() {
    // Fields are injected after construction, so the instance's dependencies are null until the
    // two calls below have run.
    DwmIntroWorkflow instance = newInstance();
    DwmIntroWorkflow_MembersInjector.injectSecurityDashboardManager(instance, securityDashboardManagerProvider.get());
    DwmIntroWorkflow_MembersInjector.injectSpAppManager(instance, spAppManagerProvider.get());
    return instance;
  }

  /**
   * Static entry point; it stores the given providers without calling them.
   */
  public static DwmIntroWorkflow_Factory create(
      Provider<SecurityDashboardManager> securityDashboardManagerProvider,
      Provider<SpAppManager> spAppManagerProvider) {
    return new DwmIntroWorkflow_Factory(securityDashboardManagerProvider, spAppManagerProvider);
  }

  public static DwmIntroWorkflow newInstance() {
    return new DwmIntroWorkflow();
  }
}
