/*
 * Dagger provider that builds a RenewDwmNowManager with its no-argument constructor and then
 * assigns five dependencies through the static setters of RenewDwmNowManager_MembersInjector. The
 * five providers are held in fields, and get() asks each one for a value at call time, in a fixed
 * order. Each get() therefore yields a newly constructed manager wired with whatever those
 * providers return at that moment.
 */
package com.cyvatro.android.securitydashboard;

import com.cyvatro.android.activity.dwm.RenewDwmNowWorkflow;
import com.cyvatro.android.apps.AndroidAppLauncher;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.notifications.SpNotificationManager;

import dagger.internal.Provider;

public final class RenewDwmNowManager_Factory implements Provider<RenewDwmNowManager> {
  public final Provider<AndroidAppLauncher> androidAppLauncherProvider;

  public final Provider<RenewDwmNowWorkflow> renewDwmNowWorkflowProvider;

  public final Provider<SecurityDashboardManager> securityDashboardManagerProvider;

  public final Provider<SpAppManager> spAppManagerProvider;

  public final Provider<SpNotificationManager> spNotificationManagerProvider;

  /**
   * Only stores the providers; none of them is called until get().
   */
  public RenewDwmNowManager_Factory(Provider<SpAppManager> spAppManagerProvider, Provider<SecurityDashboardManager> securityDashboardManagerProvider, Provider<AndroidAppLauncher> androidAppLauncherProvider, Provider<RenewDwmNowWorkflow> renewDwmNowWorkflowProvider, Provider<SpNotificationManager> spNotificationManagerProvider) {
    this.spAppManagerProvider = spAppManagerProvider;
    this.securityDashboardManagerProvider = securityDashboardManagerProvider;
    this.androidAppLauncherProvider = androidAppLauncherProvider;
    this.renewDwmNowWorkflowProvider = renewDwmNowWorkflowProvider;
    this.spNotificationManagerProvider = spNotificationManagerProvider;
  }

  /**
   * Static entry point equivalent to the constructor, taking the providers in the same order.
   */
  public static RenewDwmNowManager_Factory create(Provider<SpAppManager> spAppManagerProvider, Provider<SecurityDashboardManager> securityDashboardManagerProvider, Provider<AndroidAppLauncher> androidAppLauncherProvider, Provider<RenewDwmNowWorkflow> renewDwmNowWorkflowProvider, Provider<SpNotificationManager> spNotificationManagerProvider) {
    return new RenewDwmNowManager_Factory(spAppManagerProvider, securityDashboardManagerProvider, androidAppLauncherProvider, renewDwmNowWorkflowProvider, spNotificationManagerProvider);
  }

  /**
   * Returns a manager with no dependencies set; only get() fills them in.
   */
  public static RenewDwmNowManager newInstance() {
    return new RenewDwmNowManager();
  }

  @Override
  public RenewDwmNowManager get() {
    // Construction happens before injection, so the manager's constructor cannot use any of these
    // fields.
    RenewDwmNowManager renewDwmNowManager = newInstance();
    // Injection order is app manager, dashboard manager, app launcher, workflow, notification
    // manager. If a provider throws, the partly wired manager is never returned.
    RenewDwmNowManager_MembersInjector.injectSpAppManager(renewDwmNowManager, (SpAppManager)this.spAppManagerProvider.get());
    RenewDwmNowManager_MembersInjector.injectSecurityDashboardManager(renewDwmNowManager, (SecurityDashboardManager)this.securityDashboardManagerProvider.get());
    RenewDwmNowManager_MembersInjector.injectAndroidAppLauncher(renewDwmNowManager, (AndroidAppLauncher)this.androidAppLauncherProvider.get());
    RenewDwmNowManager_MembersInjector.injectRenewDwmNowWorkflow(renewDwmNowManager, (RenewDwmNowWorkflow)this.renewDwmNowWorkflowProvider.get());
    RenewDwmNowManager_MembersInjector.injectSpNotificationManager(renewDwmNowManager, (SpNotificationManager)this.spNotificationManagerProvider.get());
    return renewDwmNowManager;
  }
}
