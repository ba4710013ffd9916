/*
 * Builds SecurityDashboardManager objects for Dagger by filling fields rather than passing
 * constructor arguments. The factory holds one Provider per dependency. Each get() call constructs
 * a bare manager with the no-argument constructor. It then pulls a value from every provider in
 * turn and hands it to the matching static setter in SecurityDashboardManager_MembersInjector,
 * which writes it straight into the manager's field. Nothing is shared between calls except the
 * providers themselves, so each provider decides whether two managers share a dependency.
 */
package com.cyvatro.android.securitydashboard;

import com.cyvatro.android.EmergencyManager;
import com.cyvatro.android.activity.dwm.DwmNotEnabledWorkflow;
import com.cyvatro.android.activity.dwm.RenewDwmNowWorkflow;
import com.cyvatro.android.apps.AndroidAppLauncher;
import com.cyvatro.android.apps.AndroidAppUtils;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.data.SecureValueManager;
import com.cyvatro.android.core.data.SpItemManager;
import com.cyvatro.android.fragment.ConfirmDeleteDialogHelper;
import com.cyvatro.android.misc.AppLinkFactory;
import com.cyvatro.android.notifications.NotificationPermissionRequestManager;
import com.cyvatro.android.notifications.SpNotificationManager;
import com.cyvatro.android.spph.api.SpphWrapper;
import com.cyvatro.android.spsl.SharedItemManager;
import com.cyvatro.android.sync.SyncManager;

import dagger.internal.Provider;

/**
 * Implements Dagger's Provider so the graph can ask for a manager on demand. It does no caching,
 * so every get() call yields a distinct SecurityDashboardManager.
 */
public final class SecurityDashboardManager_Factory implements Provider<SecurityDashboardManager> {
  /**
   * Providers are kept instead of resolved values, so each dependency is fetched only when get()
   * runs. All fifteen provider fields are public final and assigned once in the constructor.
   */
  public final Provider<SpAppManager> spAppManagerProvider;

  public final Provider<SpItemManager> spItemManagerProvider;

  public final Provider<SpphWrapper> spphManagerProvider;

  public final Provider<SyncManager> syncManagerProvider;

  public final Provider<AndroidAppLauncher> androidAppLauncherProvider;

  public final Provider<ConfirmDeleteDialogHelper> confirmDeleteDialogHelperProvider;

  public final Provider<SharedItemManager> sharedItemManagerProvider;

  public final Provider<AndroidAppUtils> androidAppUtilsProvider;

  public final Provider<SpNotificationManager> spNotificationManagerProvider;

  public final Provider<AppLinkFactory> appLinkFactoryProvider;

  public final Provider<EmergencyManager> emergencyManagerProvider;

  public final Provider<SecureValueManager> secureValueManagerProvider;

  public final Provider<RenewDwmNowWorkflow> renewDwmNowWorkflowProvider;

  public final Provider<DwmNotEnabledWorkflow> dwmNotEnabledWorkflowProvider;

  public final Provider<NotificationPermissionRequestManager> notificationPermissionRequestManagerProvider;

  /**
   * Stores each provider exactly as given, with no null check, so a null provider only surfaces as
   * a NullPointerException inside get(). The parameter order matches create(), which forwards to
   * this constructor argument for argument.
   */
  public SecurityDashboardManager_Factory(Provider<SpAppManager> spAppManagerProvider,
      Provider<SpItemManager> spItemManagerProvider, Provider<SpphWrapper> spphManagerProvider,
      Provider<SyncManager> syncManagerProvider,
      Provider<AndroidAppLauncher> androidAppLauncherProvider,
      Provider<ConfirmDeleteDialogHelper> confirmDeleteDialogHelperProvider,
      Provider<SharedItemManager> sharedItemManagerProvider,
      Provider<AndroidAppUtils> androidAppUtilsProvider,
      Provider<SpNotificationManager> spNotificationManagerProvider,
      Provider<AppLinkFactory> appLinkFactoryProvider,
      Provider<EmergencyManager> emergencyManagerProvider,
      Provider<SecureValueManager> secureValueManagerProvider,
      Provider<RenewDwmNowWorkflow> renewDwmNowWorkflowProvider,
      Provider<DwmNotEnabledWorkflow> dwmNotEnabledWorkflowProvider,
      Provider<NotificationPermissionRequestManager> notificationPermissionRequestManagerProvider) {
    this.spAppManagerProvider = spAppManagerProvider;
    this.spItemManagerProvider = spItemManagerProvider;
    this.spphManagerProvider = spphManagerProvider;
    this.syncManagerProvider = syncManagerProvider;
    this.androidAppLauncherProvider = androidAppLauncherProvider;
    this.confirmDeleteDialogHelperProvider = confirmDeleteDialogHelperProvider;
    this.sharedItemManagerProvider = sharedItemManagerProvider;
    this.androidAppUtilsProvider = androidAppUtilsProvider;
    this.spNotificationManagerProvider = spNotificationManagerProvider;
    this.appLinkFactoryProvider = appLinkFactoryProvider;
    this.emergencyManagerProvider = emergencyManagerProvider;
    this.secureValueManagerProvider = secureValueManagerProvider;
    this.renewDwmNowWorkflowProvider = renewDwmNowWorkflowProvider;
    this.dwmNotEnabledWorkflowProvider = dwmNotEnabledWorkflowProvider;
    this.notificationPermissionRequestManagerProvider = notificationPermissionRequestManagerProvider;
  }

  @Override
  public SecurityDashboardManager get() {
    // The manager is constructed first and filled afterwards. Until the return below, its
    // dependency fields are not yet set, so nothing run from its constructor can rely on them.
    SecurityDashboardManager instance = newInstance();
    // Dependencies are resolved in declaration order, with one provider get() call each. If any
    // provider throws, the exception propagates and the partly filled instance is dropped rather
    // than returned. For example, a failure in syncManagerProvider leaves spAppManager,
    // spItemManager and spphManager set on an object that nothing holds.
    SecurityDashboardManager_MembersInjector.injectSpAppManager(instance, spAppManagerProvider.get());
    SecurityDashboardManager_MembersInjector.injectSpItemManager(instance, spItemManagerProvider.get());
    SecurityDashboardManager_MembersInjector.injectSpphManager(instance, spphManagerProvider.get());
    SecurityDashboardManager_MembersInjector.injectSyncManager(instance, syncManagerProvider.get());
    SecurityDashboardManager_MembersInjector.injectAndroidAppLauncher(instance, androidAppLauncherProvider.get());
    SecurityDashboardManager_MembersInjector.injectConfirmDeleteDialogHelper(instance, confirmDeleteDialogHelperProvider.get());
    SecurityDashboardManager_MembersInjector.injectSharedItemManager(instance, sharedItemManagerProvider.get());
    SecurityDashboardManager_MembersInjector.injectAndroidAppUtils(instance, androidAppUtilsProvider.get());
    SecurityDashboardManager_MembersInjector.injectSpNotificationManager(instance, spNotificationManagerProvider.get());
    SecurityDashboardManager_MembersInjector.injectAppLinkFactory(instance, appLinkFactoryProvider.get());
    SecurityDashboardManager_MembersInjector.injectEmergencyManager(instance, emergencyManagerProvider.get());
    SecurityDashboardManager_MembersInjector.injectSecureValueManager(instance, secureValueManagerProvider.get());
    SecurityDashboardManager_MembersInjector.injectRenewDwmNowWorkflow(instance, renewDwmNowWorkflowProvider.get());
    SecurityDashboardManager_MembersInjector.injectDwmNotEnabledWorkflow(instance, dwmNotEnabledWorkflowProvider.get());
    // This is the last of the fifteen setters. The setters do not depend on one another, so their
    // order only decides which fields were already set when an earlier provider fails.
    SecurityDashboardManager_MembersInjector.injectNotificationPermissionRequestManager(instance, notificationPermissionRequestManagerProvider.get());
    // Reached only after every setter above has run, so a returned manager always has all fifteen
    // dependencies applied.
    return instance;
  }

  /**
   * Static entry point for wiring the factory. It adds nothing over the constructor and keeps the
   * same argument order.
   */
  public static SecurityDashboardManager_Factory create(Provider<SpAppManager> spAppManagerProvider,
      Provider<SpItemManager> spItemManagerProvider, Provider<SpphWrapper> spphManagerProvider,
      Provider<SyncManager> syncManagerProvider,
      Provider<AndroidAppLauncher> androidAppLauncherProvider,
      Provider<ConfirmDeleteDialogHelper> confirmDeleteDialogHelperProvider,
      Provider<SharedItemManager> sharedItemManagerProvider,
      Provider<AndroidAppUtils> androidAppUtilsProvider,
      Provider<SpNotificationManager> spNotificationManagerProvider,
      Provider<AppLinkFactory> appLinkFactoryProvider,
      Provider<EmergencyManager> emergencyManagerProvider,
      Provider<SecureValueManager> secureValueManagerProvider,
      Provider<RenewDwmNowWorkflow> renewDwmNowWorkflowProvider,
      Provider<DwmNotEnabledWorkflow> dwmNotEnabledWorkflowProvider,
      Provider<NotificationPermissionRequestManager> notificationPermissionRequestManagerProvider) {
    return new SecurityDashboardManager_Factory(spAppManagerProvider, spItemManagerProvider, spphManagerProvider, syncManagerProvider, androidAppLauncherProvider, confirmDeleteDialogHelperProvider, sharedItemManagerProvider, androidAppUtilsProvider, spNotificationManagerProvider, appLinkFactoryProvider, emergencyManagerProvider, secureValueManagerProvider, renewDwmNowWorkflowProvider, dwmNotEnabledWorkflowProvider, notificationPermissionRequestManagerProvider);
  }

  /**
   * Exposed on its own so callers can build a bare manager and apply the setters themselves. The
   * result has none of the fifteen dependencies applied.
   */
  public static SecurityDashboardManager newInstance() {
    return new SecurityDashboardManager();
  }
}
