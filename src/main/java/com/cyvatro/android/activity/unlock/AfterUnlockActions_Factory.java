/*
 * Builds AfterUnlockActions for Dagger. It holds one Provider for each injected field, and get()
 * creates the object through the empty constructor, then sets all fourteen fields through
 * AfterUnlockActions_MembersInjector before returning it. Each get() call yields a new instance
 * and queries every provider once. Keeping the object to a single instance is not handled in this
 * class.
 */
package com.cyvatro.android.activity.unlock;

import com.cyvatro.android.activity.autofill.AutofillEnableWorkflow;
import com.cyvatro.android.activity.backup.BackupSettingsWorkflow;
import com.cyvatro.android.activity.dwm.DwmIntroWorkflow;
import com.cyvatro.android.activity.notifications.EnableNotificationWorkflow;
import com.cyvatro.android.apps.PackageManagerHelper;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.preferences.DefaultPref;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.feedback.FeedbackSendController;
import com.cyvatro.android.misc.NagScreenManager;
import com.cyvatro.android.securitydashboard.RenewDwmNowManager;
import com.cyvatro.android.securitydashboard.SecurityDashboardDataRefresher;
import com.cyvatro.android.sync.SyncManager;

import dagger.internal.Provider;

/**
 * Immutable after construction: every provider field is final and is assigned once, in the
 * constructor.
 */
public final class AfterUnlockActions_Factory implements Provider<AfterUnlockActions> {
  /**
   * The provider fields follow the field order of AfterUnlockActions, and get() reads each one
   * exactly once.
   */
  public final Provider<AutofillEnableWorkflow> autofillEnableWorkflowProvider;

  public final Provider<BackupSettingsWorkflow> backupSettingsWorkflowProvider;

  public final Provider<DwmIntroWorkflow> dwmIntroWorkflowProvider;

  public final Provider<DefaultPref> defaultPrefProvider;

  public final Provider<EndingLicenseCheck> endingLicenseCheckProvider;

  public final Provider<FeedbackSendController> feedbackSendControllerProvider;

  public final Provider<NagScreenManager> nagScreenManagerProvider;

  public final Provider<SyncManager> syncManagerProvider;

  public final Provider<SecurityDashboardDataRefresher> securityDashboardDataRefresherProvider;

  public final Provider<SettingsPref> settingsPrefProvider;

  public final Provider<SpAppManager> spAppManagerProvider;

  public final Provider<RenewDwmNowManager> renewDwmNowManagerProvider;

  public final Provider<EnableNotificationWorkflow> enableNotificationWorkflowProvider;

  public final Provider<PackageManagerHelper> packageManagerHelperProvider;

  /**
   * Stores the providers without calling them, so no dependency is created until get() runs. The
   * argument order must match create() and the field list.
   */
  public AfterUnlockActions_Factory(
      Provider<AutofillEnableWorkflow> autofillEnableWorkflowProvider,
      Provider<BackupSettingsWorkflow> backupSettingsWorkflowProvider,
      Provider<DwmIntroWorkflow> dwmIntroWorkflowProvider,
      Provider<DefaultPref> defaultPrefProvider,
      Provider<EndingLicenseCheck> endingLicenseCheckProvider,
      Provider<FeedbackSendController> feedbackSendControllerProvider,
      Provider<NagScreenManager> nagScreenManagerProvider,
      Provider<SyncManager> syncManagerProvider,
      Provider<SecurityDashboardDataRefresher> securityDashboardDataRefresherProvider,
      Provider<SettingsPref> settingsPrefProvider,
      Provider<SpAppManager> spAppManagerProvider,
      Provider<RenewDwmNowManager> renewDwmNowManagerProvider,
      Provider<EnableNotificationWorkflow> enableNotificationWorkflowProvider,
      Provider<PackageManagerHelper> packageManagerHelperProvider) {
    this.autofillEnableWorkflowProvider = autofillEnableWorkflowProvider;
    this.backupSettingsWorkflowProvider = backupSettingsWorkflowProvider;
    this.dwmIntroWorkflowProvider = dwmIntroWorkflowProvider;
    this.defaultPrefProvider = defaultPrefProvider;
    this.endingLicenseCheckProvider = endingLicenseCheckProvider;
    this.feedbackSendControllerProvider = feedbackSendControllerProvider;
    this.nagScreenManagerProvider = nagScreenManagerProvider;
    this.syncManagerProvider = syncManagerProvider;
    this.securityDashboardDataRefresherProvider = securityDashboardDataRefresherProvider;
    this.settingsPrefProvider = settingsPrefProvider;
    this.spAppManagerProvider = spAppManagerProvider;
    this.renewDwmNowManagerProvider = renewDwmNowManagerProvider;
    this.enableNotificationWorkflowProvider = enableNotificationWorkflowProvider;
    this.packageManagerHelperProvider = packageManagerHelperProvider;
  }

  @Override
  public AfterUnlockActions get() {
    // Starts from a bare instance whose fields stay null until the injector calls below run.
    AfterUnlockActions instance = newInstance();
    // Each provider is asked once per get(). If one throws, the half-filled instance is dropped
    // and the exception propagates to the caller.
    AfterUnlockActions_MembersInjector.injectAutofillEnableWorkflow(instance, autofillEnableWorkflowProvider.get());
    AfterUnlockActions_MembersInjector.injectBackupSettingsWorkflow(instance, backupSettingsWorkflowProvider.get());
    AfterUnlockActions_MembersInjector.injectDwmIntroWorkflow(instance, dwmIntroWorkflowProvider.get());
    AfterUnlockActions_MembersInjector.injectDefaultPref(instance, defaultPrefProvider.get());
    AfterUnlockActions_MembersInjector.injectEndingLicenseCheck(instance, endingLicenseCheckProvider.get());
    AfterUnlockActions_MembersInjector.injectFeedbackSendController(instance, feedbackSendControllerProvider.get());
    AfterUnlockActions_MembersInjector.injectNagScreenManager(instance, nagScreenManagerProvider.get());
    AfterUnlockActions_MembersInjector.injectSyncManager(instance, syncManagerProvider.get());
    AfterUnlockActions_MembersInjector.injectSecurityDashboardDataRefresher(instance, securityDashboardDataRefresherProvider.get());
    AfterUnlockActions_MembersInjector.injectSettingsPref(instance, settingsPrefProvider.get());
    AfterUnlockActions_MembersInjector.injectSpAppManager(instance, spAppManagerProvider.get());
    AfterUnlockActions_MembersInjector.injectRenewDwmNowManager(instance, renewDwmNowManagerProvider.get());
    AfterUnlockActions_MembersInjector.injectEnableNotificationWorkflow(instance, enableNotificationWorkflowProvider.get());
    AfterUnlockActions_MembersInjector.injectPackageManagerHelper(instance, packageManagerHelperProvider.get());
    // The instance is returned only after all fourteen fields are set.
    return instance;
  }

  /**
   * Static shortcut for the constructor, taking the same fourteen providers in the same order.
   */
  public static AfterUnlockActions_Factory create(
      Provider<AutofillEnableWorkflow> autofillEnableWorkflowProvider,
      Provider<BackupSettingsWorkflow> backupSettingsWorkflowProvider,
      Provider<DwmIntroWorkflow> dwmIntroWorkflowProvider,
      Provider<DefaultPref> defaultPrefProvider,
      Provider<EndingLicenseCheck> endingLicenseCheckProvider,
      Provider<FeedbackSendController> feedbackSendControllerProvider,
      Provider<NagScreenManager> nagScreenManagerProvider,
      Provider<SyncManager> syncManagerProvider,
      Provider<SecurityDashboardDataRefresher> securityDashboardDataRefresherProvider,
      Provider<SettingsPref> settingsPrefProvider,
      Provider<SpAppManager> spAppManagerProvider,
      Provider<RenewDwmNowManager> renewDwmNowManagerProvider,
      Provider<EnableNotificationWorkflow> enableNotificationWorkflowProvider,
      Provider<PackageManagerHelper> packageManagerHelperProvider) {
    // Passes the arguments through unchanged and in order; a swapped pair of the same type would
    // compile but wire the wrong dependency.
    return new AfterUnlockActions_Factory(autofillEnableWorkflowProvider, backupSettingsWorkflowProvider, dwmIntroWorkflowProvider, defaultPrefProvider, endingLicenseCheckProvider, feedbackSendControllerProvider, nagScreenManagerProvider, syncManagerProvider, securityDashboardDataRefresherProvider, settingsPrefProvider, spAppManagerProvider, renewDwmNowManagerProvider, enableNotificationWorkflowProvider, packageManagerHelperProvider);
  }

  /**
   * Returns an uninjected instance; callers must set its fields before using any method that
   * touches them.
   */
  public static AfterUnlockActions newInstance() {
    return new AfterUnlockActions();
  }
}
