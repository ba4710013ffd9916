package com.cyvatro.android.di;

import com.cyvatro.android.activity.PermissionRequestActivity;
import com.cyvatro.android.activity.PermissionRequestActivity_MembersInjector;
import com.cyvatro.android.activity.autofill.AutofillEnableActivity;
import com.cyvatro.android.activity.autofill.AutofillEnableActivity_MembersInjector;
import com.cyvatro.android.activity.autofill.AutofillEnableWorkflow;
import com.cyvatro.android.activity.backup.BackupAllowActivity;
import com.cyvatro.android.activity.backup.BackupAllowActivity_MembersInjector;
import com.cyvatro.android.activity.base.SpActivity;
import com.cyvatro.android.activity.base.SpActivity_MembersInjector;
import com.cyvatro.android.activity.changepassword.ChangeMasterPasswordActivity;
import com.cyvatro.android.activity.changepassword.ChangeMasterPasswordActivity_MembersInjector;
import com.cyvatro.android.activity.fab.FABEnableActivity;
import com.cyvatro.android.activity.fab.FABEnableActivity_MembersInjector;
import com.cyvatro.android.activity.frw.DeveloperTools;
import com.cyvatro.android.activity.frw.DeveloperTools_MembersInjector;
import com.cyvatro.android.activity.frw.FrwAbstractActivity;
import com.cyvatro.android.activity.frw.FrwAbstractActivity_MembersInjector;
import com.cyvatro.android.activity.frw.FrwAbstractConnectActivity;
import com.cyvatro.android.activity.frw.FrwAbstractConnectActivity_MembersInjector;
import com.cyvatro.android.activity.frw.FrwActivity_2;
import com.cyvatro.android.activity.frw.FrwActivity_2_MembersInjector;
import com.cyvatro.android.activity.frw.FrwActivity_3_1;
import com.cyvatro.android.activity.frw.FrwActivity_3_1_MembersInjector;
import com.cyvatro.android.activity.frw.FrwActivity_6;
import com.cyvatro.android.activity.frw.FrwActivity_6_MembersInjector;
import com.cyvatro.android.activity.frw.FrwConnectController;
import com.cyvatro.android.activity.frw.SplashActivity;
import com.cyvatro.android.activity.frw.SplashActivity_MembersInjector;
import com.cyvatro.android.activity.mydata.DeepLinkParser;
import com.cyvatro.android.activity.mydata.MyDataActivity;
import com.cyvatro.android.activity.mydata.MyDataActivity_MembersInjector;
import com.cyvatro.android.activity.notifications.EnableNotificationActivity;
import com.cyvatro.android.activity.notifications.EnableNotificationActivity_MembersInjector;
import com.cyvatro.android.activity.preferences.SettingsActivity;
import com.cyvatro.android.activity.preferences.SettingsActivity_MembersInjector;
import com.cyvatro.android.activity.preferences.showBackups.ShowBackupsActivity;
import com.cyvatro.android.activity.preferences.showBackups.ShowBackupsActivity_MembersInjector;
import com.cyvatro.android.activity.preferences.showLogs.ShowLogsActivity;
import com.cyvatro.android.activity.unlock.AfterUnlockActions;
import com.cyvatro.android.activity.unlock.UnlockActivity;
import com.cyvatro.android.activity.unlock.UnlockActivity_MembersInjector;
import com.cyvatro.android.activity.unlock.UnlockController;
import com.cyvatro.android.apps.AndroidAppLauncher;
import com.cyvatro.android.apps.AndroidAppUtils;
import com.cyvatro.android.apps.PackageManagerHelper;
import com.cyvatro.android.autofill.AutofillData;
import com.cyvatro.android.autofill.AutofillManager;
import com.cyvatro.android.autofill.ContactlessAutofillManager;
import com.cyvatro.android.autofill.apis.a11y.A11yUiActivity;
import com.cyvatro.android.autofill.apis.a11y.A11yUiActivity_MembersInjector;
import com.cyvatro.android.autofill.apis.oreo.AutofillServiceChrome;
import com.cyvatro.android.autofill.apis.oreo.OreoUnlockActivity;
import com.cyvatro.android.autofill.apis.oreo.OreoUnlockActivity_MembersInjector;
import com.cyvatro.android.autofill.apptools.PkgInfoManager;
import com.cyvatro.android.autofill.apptools.PkgInfoManager_MembersInjector;
import com.cyvatro.android.autofill.legacy.AutofillAPICompetitiveManager;
import com.cyvatro.android.config.BrandModule;
import com.cyvatro.android.config.BrandModule_GetBrandConfigurationFactory;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.data.SpItemManager;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.fab.FabManager;
import com.cyvatro.android.misc.AppUtils;
import com.cyvatro.android.misc.AppUtils_MembersInjector;
import com.cyvatro.android.misc.ExportUtils;
import com.cyvatro.android.permissions.PermissionRequestController;
import com.cyvatro.android.permissions.PermissionUtils;
import com.cyvatro.android.securitydashboard.SecurityDashboardDataRefresher;
import com.cyvatro.android.securitydashboard.SecurityDashboardManager;
import com.cyvatro.android.spc.SpcManager;
import com.cyvatro.android.spc.TrackingManager;
import com.cyvatro.android.sync.SyncManager;
import com.cyvatro.android.unlockdatabasehelper.TfaFlow;
import com.cyvatro.localsync.discovery.Discovery;
import dagger.internal.Provider;

/**
 * Holds the component implementation. Each inject method sets an object's fields from providers or
 * module factories, filling base-class fields before subclass fields.
 */
public final class DaggerAppComponent {

  /**
   * Inject methods fill fields on existing instances and create none, apart from DeepLinkParser.
   * Provider fields are public and non-final.
   */
  public static final class AppComponentImpl implements AppComponent {
    /**
     * Every provider field starts out null and is never assigned in this class. It must be set
     * before any inject method runs, or the first get() throws NullPointerException.
     */
    public Provider afterUnlockActionsProvider;

    public Provider androidAppLauncherProvider;

    public Provider androidAppUtilsProvider;

    public Provider autofillAPICompetitiveManagerProvider;

    public Provider autofillDataProvider;

    public Provider autofillEnableWorkflowProvider;

    public Provider autofillManagerProvider;

    public Provider autofillServiceChromeProvider;

    public Provider contactlessAutofillManagerProvider;

    public Provider discoveryProvider;

    public Provider exportUtilsProvider;

    public Provider fabManagerProvider;

    public Provider packageManagerHelperProvider;

    public Provider permissionRequestControllerProvider;

    public Provider permissionUtilsProvider;

    public Provider provideFrwConnectControllerProvider;

    public Provider securityDashboardDataRefresherProvider;

    public Provider securityDashboardManagerProvider;

    public Provider settingsPrefProvider;

    public Provider spAppManagerProvider;

    public Provider spItemManagerProvider;

    public Provider spcManagerProvider;

    public Provider syncManagerProvider;

    public Provider tfaFlowProvider;

    public Provider trackingManagerProvider;

    public Provider unlockControllerProvider;

    /**
     * The module is final and read directly by the static AndroidModule factory calls. It must be
     * non-null when any inject method that uses it runs.
     */
    public final AndroidModule androidModule;

    /**
     * Read by BrandModule_GetBrandConfigurationFactory on every Frw injection, so the module must
     * exist before those methods run.
     */
    public final BrandModule brandModule;

    public final AutofillEnableActivity injectAutofillEnableActivity(AutofillEnableActivity activity) {
      // Base-class fields come first: the SpActivity setter runs before any subclass setter. A
      // subclass setter that reads inherited state then finds it already set.
      SpActivity_MembersInjector.injectSettingsPref(activity, (SettingsPref) settingsPrefProvider.get());
      AutofillEnableActivity_MembersInjector.injectAutofillManager(
          activity, (AutofillManager) autofillManagerProvider.get());
      AutofillEnableActivity_MembersInjector.injectAutofillEnableWorkflow(
          activity, (AutofillEnableWorkflow) autofillEnableWorkflowProvider.get());
      AutofillEnableActivity_MembersInjector.injectAutofillServiceChrome(
          activity, (AutofillServiceChrome) autofillServiceChromeProvider.get());
      AutofillEnableActivity_MembersInjector.injectTrackingManager(
          activity, (TrackingManager) trackingManagerProvider.get());
      // This is a second, separate settingsPrefProvider.get() for the subclass's own field. Both
      // fields hold one object only if that binding is scoped. Otherwise the activity holds two
      // SettingsPref instances.
      AutofillEnableActivity_MembersInjector.injectSettingsPref(
          activity, (SettingsPref) settingsPrefProvider.get());
      // Each inject method returns the same object it was given, after setting its fields. Callers
      // can use the return value or keep their own reference.
      return activity;
    }

    public final ChangeMasterPasswordActivity injectChangeMasterPasswordActivity(
        ChangeMasterPasswordActivity activity) {
      SpActivity_MembersInjector.injectSettingsPref(activity, (SettingsPref) settingsPrefProvider.get());
      ChangeMasterPasswordActivity_MembersInjector.injectSpAppManager(
          activity, (SpAppManager) spAppManagerProvider.get());
      ChangeMasterPasswordActivity_MembersInjector.injectSpcManager(
          activity, (SpcManager) spcManagerProvider.get());
      ChangeMasterPasswordActivity_MembersInjector.injectSyncManager(
          activity, (SyncManager) syncManagerProvider.get());
      ChangeMasterPasswordActivity_MembersInjector.injectSecurityDashboardDataRefresher(
          activity, (SecurityDashboardDataRefresher) securityDashboardDataRefresherProvider.get());
      return activity;
    }

    public final FrwAbstractActivity injectFrwAbstractActivity(FrwAbstractActivity activity) {
      // The brand configuration comes straight from the module through the static factory on each
      // injection, not through a cached provider field.
      FrwAbstractActivity_MembersInjector.injectBrandConfiguration(
          activity, BrandModule_GetBrandConfigurationFactory.getBrandConfiguration(brandModule));
      FrwAbstractActivity_MembersInjector.injectSettingsPref(activity, (SettingsPref) settingsPrefProvider.get());
      FrwAbstractActivity_MembersInjector.injectTrackingManager(
          activity, (TrackingManager) trackingManagerProvider.get());
      return activity;
    }

    public final FrwAbstractConnectActivity injectFrwAbstractConnectActivity(FrwAbstractConnectActivity activity) {
      // The FrwAbstractActivity setters repeat here ahead of the connect-specific ones. Keep that
      // parent-first order when adding fields to either class.
      FrwAbstractActivity_MembersInjector.injectBrandConfiguration(
          activity, BrandModule_GetBrandConfigurationFactory.getBrandConfiguration(brandModule));
      FrwAbstractActivity_MembersInjector.injectSettingsPref(activity, (SettingsPref) settingsPrefProvider.get());
      FrwAbstractActivity_MembersInjector.injectTrackingManager(
          activity, (TrackingManager) trackingManagerProvider.get());
      FrwAbstractConnectActivity_MembersInjector.injectAndroidAppLauncher(
          activity, (AndroidAppLauncher) androidAppLauncherProvider.get());
      FrwAbstractConnectActivity_MembersInjector.injectFrwConnectController(
          activity, (FrwConnectController) provideFrwConnectControllerProvider.get());
      FrwAbstractConnectActivity_MembersInjector.injectSpcManager(activity, (SpcManager) spcManagerProvider.get());
      return activity;
    }

    public final FrwActivity_2 injectFrwActivity_2(FrwActivity_2 activity) {
      FrwAbstractActivity_MembersInjector.injectBrandConfiguration(
          activity, BrandModule_GetBrandConfigurationFactory.getBrandConfiguration(brandModule));
      FrwAbstractActivity_MembersInjector.injectSettingsPref(activity, (SettingsPref) settingsPrefProvider.get());
      FrwAbstractActivity_MembersInjector.injectTrackingManager(
          activity, (TrackingManager) trackingManagerProvider.get());
      // frwInvoker() is called per injection rather than read from a provider field. Whether
      // instances are shared depends on that method.
      FrwActivity_2_MembersInjector.injectFrwInvoker(activity, frwInvoker());
      return activity;
    }

    /**
     * This one runs three chains in order: FrwAbstractActivity, then FrwAbstractConnectActivity,
     * then FrwActivity_3_1's own frwInvoker. A new field on a parent needs its setter in every
     * such chain.
     */
    public final FrwActivity_3_1 injectFrwActivity_3_1(FrwActivity_3_1 activity) {
      FrwAbstractActivity_MembersInjector.injectBrandConfiguration(
          activity, BrandModule_GetBrandConfigurationFactory.getBrandConfiguration(brandModule));
      FrwAbstractActivity_MembersInjector.injectSettingsPref(activity, (SettingsPref) settingsPrefProvider.get());
      FrwAbstractActivity_MembersInjector.injectTrackingManager(
          activity, (TrackingManager) trackingManagerProvider.get());
      FrwAbstractConnectActivity_MembersInjector.injectAndroidAppLauncher(
          activity, (AndroidAppLauncher) androidAppLauncherProvider.get());
      FrwAbstractConnectActivity_MembersInjector.injectFrwConnectController(
          activity, (FrwConnectController) provideFrwConnectControllerProvider.get());
      FrwAbstractConnectActivity_MembersInjector.injectSpcManager(activity, (SpcManager) spcManagerProvider.get());
      FrwActivity_3_1_MembersInjector.injectFrwInvoker(activity, frwInvoker());
      return activity;
    }

    public final EnableNotificationActivity injectEnableNotificationActivity(EnableNotificationActivity activity) {
      SpActivity_MembersInjector.injectSettingsPref(activity, (SettingsPref) settingsPrefProvider.get());
      EnableNotificationActivity_MembersInjector.injectSettingsPref(
          activity, (SettingsPref) settingsPrefProvider.get());
      return activity;
    }

    public final FrwActivity_6 injectFrwActivity_6(FrwActivity_6 activity) {
      FrwAbstractActivity_MembersInjector.injectBrandConfiguration(
          activity, BrandModule_GetBrandConfigurationFactory.getBrandConfiguration(brandModule));
      FrwAbstractActivity_MembersInjector.injectSettingsPref(activity, (SettingsPref) settingsPrefProvider.get());
      FrwAbstractActivity_MembersInjector.injectTrackingManager(
          activity, (TrackingManager) trackingManagerProvider.get());
      FrwActivity_6_MembersInjector.injectFrwInvoker(activity, frwInvoker());
      FrwActivity_6_MembersInjector.injectFabManager(activity, (FabManager) fabManagerProvider.get());
      return activity;
    }

    public final MyDataActivity injectMyDataActivity(MyDataActivity activity) {
      SpActivity_MembersInjector.injectSettingsPref(activity, (SettingsPref) settingsPrefProvider.get());
      // MyDataActivity gets settingsPref twice, once through SpActivity and once through its own
      // setter. Each call is a separate get().
      MyDataActivity_MembersInjector.injectAfterUnlockActions(
          activity, (AfterUnlockActions) afterUnlockActionsProvider.get());
      MyDataActivity_MembersInjector.injectDiscovery(activity, (Discovery) discoveryProvider.get());
      // A new DeepLinkParser is built for every MyDataActivity injection. Parsers are never shared
      // between activity instances.
      MyDataActivity_MembersInjector.injectDeepLinkParser(activity, new DeepLinkParser());
      MyDataActivity_MembersInjector.injectSettingsPref(activity, (SettingsPref) settingsPrefProvider.get());
      MyDataActivity_MembersInjector.injectSpAppManager(activity, (SpAppManager) spAppManagerProvider.get());
      MyDataActivity_MembersInjector.injectSpItemManager(activity, (SpItemManager) spItemManagerProvider.get());
      MyDataActivity_MembersInjector.injectSyncManager(activity, (SyncManager) syncManagerProvider.get());
      MyDataActivity_MembersInjector.injectSecurityDashboardManager(
          activity, (SecurityDashboardManager) securityDashboardManagerProvider.get());
      MyDataActivity_MembersInjector.injectSecurityDashboardDataRefresher(
          activity, (SecurityDashboardDataRefresher) securityDashboardDataRefresherProvider.get());
      MyDataActivity_MembersInjector.injectContactlessAutofillManager(
          activity, (ContactlessAutofillManager) contactlessAutofillManagerProvider.get());
      return activity;
    }

    public final PkgInfoManager injectPkgInfoManager(PkgInfoManager manager) {
      // The context and package manager come straight from androidModule factories. Only
      // PackageManagerHelper goes through a provider field.
      PkgInfoManager_MembersInjector.injectCtx(
          manager, AndroidModule_GetApplicationFactory.getApplication(androidModule));
      PkgInfoManager_MembersInjector.injectPackageManager(
          manager, AndroidModule_GetPackageManagerFactory.getPackageManager(androidModule));
      PkgInfoManager_MembersInjector.injectPackageManagerHelper(
          manager, (PackageManagerHelper) packageManagerHelperProvider.get());
      return manager;
    }

    /**
     * This method makes no SpActivity_MembersInjector call, so it sets no settingsPref. The same
     * holds for A11yUiActivity and PermissionRequestActivity.
     */
    public final OreoUnlockActivity injectOreoUnlockActivity(OreoUnlockActivity activity) {
      OreoUnlockActivity_MembersInjector.injectAutofillAPICompetitiveManager(
          activity, (AutofillAPICompetitiveManager) autofillAPICompetitiveManagerProvider.get());
      OreoUnlockActivity_MembersInjector.injectAutofillData(activity, (AutofillData) autofillDataProvider.get());
      OreoUnlockActivity_MembersInjector.injectAutofillManager(
          activity, (AutofillManager) autofillManagerProvider.get());
      // pkgInfoManager() fills this field instead of a provider field. A11yUiActivity takes its
      // value the same way.
      OreoUnlockActivity_MembersInjector.injectPkgInfoManager(activity, pkgInfoManager());
      OreoUnlockActivity_MembersInjector.injectSpAppManager(activity, (SpAppManager) spAppManagerProvider.get());
      OreoUnlockActivity_MembersInjector.injectSpItemManager(
          activity, (SpItemManager) spItemManagerProvider.get());
      OreoUnlockActivity_MembersInjector.injectAndroidAppUtils(
          activity, (AndroidAppUtils) androidAppUtilsProvider.get());
      return activity;
    }

    public final A11yUiActivity injectA11yUiActivity(A11yUiActivity activity) {
      A11yUiActivity_MembersInjector.injectAutofillManager(
          activity, (AutofillManager) autofillManagerProvider.get());
      A11yUiActivity_MembersInjector.injectPkgInfoManager(activity, pkgInfoManager());
      A11yUiActivity_MembersInjector.injectSpAppManager(activity, (SpAppManager) spAppManagerProvider.get());
      A11yUiActivity_MembersInjector.injectAutofillData(activity, (AutofillData) autofillDataProvider.get());
      return activity;
    }

    public final PermissionRequestActivity injectPermissionRequestActivity(PermissionRequestActivity activity) {
      PermissionRequestActivity_MembersInjector.injectAndroidAppUtils(
          activity, (AndroidAppUtils) androidAppUtilsProvider.get());
      PermissionRequestActivity_MembersInjector.injectPermissionRequestController(
          activity, (PermissionRequestController) permissionRequestControllerProvider.get());
      PermissionRequestActivity_MembersInjector.injectPermissionUtils(
          activity, (PermissionUtils) permissionUtilsProvider.get());
      return activity;
    }

    public final SettingsActivity injectSettingsActivity(SettingsActivity activity) {
      // Only the SettingsActivity setter runs here. There is no SpActivity_MembersInjector call as
      // in the other activities.
      SettingsActivity_MembersInjector.injectSettingsPref(activity, (SettingsPref) settingsPrefProvider.get());
      return activity;
    }

    /**
     * This method covers SpActivity alone. Subclasses with their own setters use their dedicated
     * methods above so that their extra fields are filled too.
     */
    public final SpActivity injectSpActivity(SpActivity activity) {
      SpActivity_MembersInjector.injectSettingsPref(activity, (SettingsPref) settingsPrefProvider.get());
      return activity;
    }

    public final AppUtils injectAppUtils(AppUtils utils) {
      AppUtils_MembersInjector.injectContext(
          utils, AndroidModule_GetApplicationFactory.getApplication(androidModule));
      // The provider itself is injected so the app manager is resolved lazily
      AppUtils_MembersInjector.injectAppManagerProvider(utils, spAppManagerProvider);
      AppUtils_MembersInjector.injectActivityManager(
          utils, AndroidModule_GetActivityManagerFactory.getActivityManager(androidModule));
      AppUtils_MembersInjector.injectAlarmManager(
          utils, AndroidModule_GetAlarmManagerFactory.getAlarmManager(androidModule));
      return utils;
    }

    public final DeveloperTools injectDeveloperTools(DeveloperTools tools) {
      DeveloperTools_MembersInjector.injectContext(
          tools, AndroidModule_GetApplicationFactory.getApplication(androidModule));
      // appUtils() is called here, so DeveloperTools takes its AppUtils through that method rather
      // than a provider field.
      DeveloperTools_MembersInjector.injectAppUtils(tools, appUtils());
      DeveloperTools_MembersInjector.injectExportUtils(tools, (ExportUtils) exportUtilsProvider.get());
      DeveloperTools_MembersInjector.injectSettingsPref(tools, (SettingsPref) settingsPrefProvider.get());
      DeveloperTools_MembersInjector.injectSpcManager(tools, (SpcManager) spcManagerProvider.get());
      return tools;
    }

    public final SplashActivity injectSplashActivity(SplashActivity activity) {
      // developerTools() is called for the splash screen, so that method's inject steps run inside
      // this injection.
      SplashActivity_MembersInjector.injectDeveloperTools(activity, developerTools());
      SplashActivity_MembersInjector.injectExportUtils(activity, (ExportUtils) exportUtilsProvider.get());
      SplashActivity_MembersInjector.injectSettingsPref(activity, (SettingsPref) settingsPrefProvider.get());
      return activity;
    }

    public final UnlockActivity injectUnlockActivity(UnlockActivity activity) {
      SpActivity_MembersInjector.injectSettingsPref(activity, (SettingsPref) settingsPrefProvider.get());
      UnlockActivity_MembersInjector.injectUnlockController(
          activity, (UnlockController) unlockControllerProvider.get());
      return activity;
    }

    public final FABEnableActivity injectFABEnableActivity(FABEnableActivity activity) {
      SpActivity_MembersInjector.injectSettingsPref(activity, (SettingsPref) settingsPrefProvider.get());
      // As elsewhere, the SpActivity setter runs before the FABEnableActivity setters.
      // settingsPref is fetched again for the subclass field with its own get().
      FABEnableActivity_MembersInjector.injectAutofillManager(
          activity, (AutofillManager) autofillManagerProvider.get());
      FABEnableActivity_MembersInjector.injectPermissionRequestController(
          activity, (PermissionRequestController) permissionRequestControllerProvider.get());
      FABEnableActivity_MembersInjector.injectSettingsPref(activity, (SettingsPref) settingsPrefProvider.get());
      FABEnableActivity_MembersInjector.injectFabManager(activity, (FabManager) fabManagerProvider.get());
      return activity;
    }

    public final BackupAllowActivity injectBackupAllowActivity(BackupAllowActivity activity) {
      SpActivity_MembersInjector.injectSettingsPref(activity, (SettingsPref) settingsPrefProvider.get());
      // Both the base and subclass settingsPref fields are filled by separate get() calls, base
      // first.
      BackupAllowActivity_MembersInjector.injectSettingsPref(activity, (SettingsPref) settingsPrefProvider.get());
      BackupAllowActivity_MembersInjector.injectSpAppManager(activity, (SpAppManager) spAppManagerProvider.get());
      return activity;
    }

    public final ShowBackupsActivity injectShowBackupsActivity(ShowBackupsActivity activity) {
      SpActivity_MembersInjector.injectSettingsPref(activity, (SettingsPref) settingsPrefProvider.get());
      ShowBackupsActivity_MembersInjector.injectSpAppManager(activity, (SpAppManager) spAppManagerProvider.get());
      ShowBackupsActivity_MembersInjector.injectSyncManager(activity, (SyncManager) syncManagerProvider.get());
      // tfaFlow is injected last. Every setter here reads a provider, so their relative order only
      // matters if a provider's get() has side effects.
      ShowBackupsActivity_MembersInjector.injectTfaFlow(activity, (TfaFlow) tfaFlowProvider.get());
      return activity;
    }

    public final ShowLogsActivity injectShowLogsActivity(ShowLogsActivity activity) {
      // Only the inherited SpActivity field is set. ShowLogsActivity has no setter of its own in
      // this component.
      SpActivity_MembersInjector.injectSettingsPref(activity, (SettingsPref) settingsPrefProvider.get());
      return activity;
    }
  }
}
