package com.cyvatro.android.di;

import com.cyvatro.android.EmergencyManager_Factory;
import com.cyvatro.android.accounts.AccountsController_Factory;
import com.cyvatro.android.activity.frw.AutofillTutorial_Factory;
import com.cyvatro.android.activity.frw.DeveloperTools;
import com.cyvatro.android.activity.frw.DeveloperTools_Factory;
import com.cyvatro.android.activity.frw.FrwInvoker;
import com.cyvatro.android.activity.frw.StickyFrwInvoker;
import com.cyvatro.android.activity.unlock.UnlockController;
import com.cyvatro.android.activity.unlock.callback.UnlockEventListener;
import com.cyvatro.android.apps.PackageManagerHelper_Factory;
import com.cyvatro.android.autofill.AccessibilityServiceHelper_Factory;
import com.cyvatro.android.autofill.AutofillManager_Factory;
import com.cyvatro.android.autofill.apis.a11y.conflicts.AppOptimizationsCheck_Factory;
import com.cyvatro.android.autofill.apis.a11y.conflicts.FixA11yConflicts_Factory;
import com.cyvatro.android.autofill.apptools.PkgInfoManager;
import com.cyvatro.android.autofill.apptools.PkgInfoManager_Factory;
import com.cyvatro.android.config.BrandModule;
import com.cyvatro.android.config.BrandModule_ProvideBrandSyncDetailsFactory;
import com.cyvatro.android.config.BrandModule_ProvideFrwInvokerFactory;
import com.cyvatro.android.core.DataConsistencyChecker_Factory;
import com.cyvatro.android.core.data.Device_Factory;
import com.cyvatro.android.core.data.PublicValueManager_Factory;
import com.cyvatro.android.core.data.SecureValueManager_Factory;
import com.cyvatro.android.core.data.SpItemManager_Factory;
import com.cyvatro.android.core.preferences.DefaultPref_Factory;
import com.cyvatro.android.core.preferences.GenPassPref_Factory;
import com.cyvatro.android.core.preferences.SettingsPref_Factory;
import com.cyvatro.android.dialogs.DatabaseDamageDialog_Factory;
import com.cyvatro.android.dialogs.DialogContextProvider_Factory;
import com.cyvatro.android.fab.ActiveAppManager_Factory;
import com.cyvatro.android.fab.FabManager_Factory;
import com.cyvatro.android.feedback.FeedbackPreferences;
import com.cyvatro.android.feedback.FeedbackPreferences_Factory;
import com.cyvatro.android.feedback.FeedbackSendController;
import com.cyvatro.android.feedback.FeedbackSendController_Factory;
import com.cyvatro.android.feedback.FeedbackSlateController_Factory;
import com.cyvatro.android.fragment.WebAccountChooserDialogHelper_Factory;
import com.cyvatro.android.lists.AccountsFilter;
import com.cyvatro.android.lists.AccountsFilter_Factory;
import com.cyvatro.android.misc.AppLinkFactory_Factory;
import com.cyvatro.android.misc.AppUtils;
import com.cyvatro.android.misc.AppUtils_Factory;
import com.cyvatro.android.misc.Connection_Factory;
import com.cyvatro.android.misc.ExportUtils_Factory;
import com.cyvatro.android.misc.passgen.TspGeneratePasswordSettings_Factory;
import com.cyvatro.android.notifications.SpNotificationManager_Factory;
import com.cyvatro.android.permissions.FabPermissionsCheck_Factory;
import com.cyvatro.android.permissions.PermissionUtils_Factory;
import com.cyvatro.android.spc.SpcManager_Factory;
import com.cyvatro.android.spsl.SharedItemManager_Factory;
import com.cyvatro.android.sync.BrandSyncDetails;
import com.cyvatro.android.sync.CloudSync_Factory;
import com.cyvatro.android.sync.LocalSync_Factory;
import com.cyvatro.android.sync.StickySyncDetails;
import com.cyvatro.android.sync.StickySyncDetails_Factory;
import com.cyvatro.android.sync.SyncManager_Factory;
import com.cyvatro.localsync.discovery.Discovery_Factory;

import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Entry point for building the application object graph. Obtain it only through builder(); the
 * private constructor means this class is never instantiated.
 */
public final class DaggerAppComponent {
  private DaggerAppComponent() {}

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Only androidModule has a setter. The other two modules fall back to default instances in
   * build(), so a caller supplies just the Android module.
   */
  public static final class Builder {
    public AndroidModule androidModule;

    public BrandModule brandModule;

    public MiscModule miscModule;

    private Builder() {}

    public Builder androidModule(AndroidModule androidModule) {
      // checkNotNull throws NullPointerException right away, so a null module is rejected here
      // rather than inside some later provider.
      this.androidModule = Preconditions.checkNotNull(androidModule);
      return this;
    }

    public AppComponent build() {
      // Throws IllegalStateException when androidModule() was never called. Every Android system
      // binding reads from this module, so no usable graph exists without it.
      Preconditions.checkBuilderRequirement(androidModule, AndroidModule.class);
      // Defaults are filled only when the field is still null, so a module already placed in the
      // public field is kept.
      if (brandModule == null) {
        this.brandModule = new BrandModule();
      }
      if (miscModule == null) {
        this.miscModule = new MiscModule();
      }
      return new AppComponentImpl(androidModule, brandModule, miscModule);
    }
  }

  /**
   * Every provider field is a raw Provider, so values pulled from them need a cast at the use
   * site. Providers wrapped in DoubleCheck.provider hand out one shared instance for the life of
   * this component. Unwrapped ones create a new value or call the module again on each get().
   */
  public static final class AppComponentImpl implements AppComponent {
    public Provider getPackageManagerProvider;

    public Provider getApplicationProvider;

    public Provider getActivityManagerProvider;

    public Provider androidAppUtilsProvider;

    public Provider autofillManagerProvider;

    public Provider dialogContextProvider;

    public Provider fixA11yConflictsProvider;

    public Provider appOptimizationsCheckProvider;

    public Provider getWindowManagerProvider;

    public Provider accessibilityServiceHelperProvider;

    public Provider defaultPrefProvider;

    public Provider packageManagerHelperProvider;

    public Provider getAlarmManagerProvider;

    public Provider settingsPrefProvider;

    public Provider fabPermissionsCheckProvider;

    public Provider permissionUtilsProvider;

    public Provider pkgInfoManagerProvider;

    public Provider spAppManagerProvider;

    public Provider getResourcesProvider;

    public Provider spNotificationManagerProvider;

    public Provider activeAppManagerProvider;

    public Provider spItemManagerProvider;

    public Provider fabManagerProvider;

    public Provider sharedItemManagerProvider;

    public Provider exportUtilsProvider;

    public Provider dataConsistencyCheckerProvider;

    public Provider publicValueManagerProvider;

    public Provider deviceProvider;

    public Provider secureValueManagerProvider;

    public Provider appUtilsProvider;

    public Provider spcManagerProvider;

    public Provider stickySyncDetailsProvider;

    public Provider provideBrandSyncDetailsProvider;

    public Provider connectionProvider;

    public Provider getWifiManagerProvider;

    public Provider discoveryProvider;

    public Provider feedbackPreferencesProvider;

    public Provider feedbackSendControllerProvider;

    public Provider feedbackSlateControllerProvider;

    public Provider emergencyManagerProvider;

    public Provider databaseDamageDialogProvider;

    public Provider localSyncProvider;

    public Provider cloudSyncProvider;

    public Provider syncManagerProvider;

    public Provider accountsControllerProvider;

    public Provider genPassPrefProvider;

    public Provider tspGeneratePasswordSettingsProvider;

    public Provider appLinkFactoryProvider;

    public Provider autofillTutorialProvider;

    public Provider androidAppLauncherProvider;

    public Provider getBrandConfigurationProvider;

    public Provider menuIconsHelperProvider;

    public Provider refererManagerProvider;

    public Provider trackingManagerProvider;

    public Provider provideFrwConnectControllerProvider;

    public Provider getSpUserPresenceProvider;

    public Provider renewNowManagerProvider;

    public Provider endingLicenseCheckProvider;

    public Provider frwConnectWithUpgradeControllerProvider;

    public Provider frwCreateControllerProvider;

    public Provider frwSyncControllerProvider;

    public Provider sharingCenterHelperProvider;

    public Provider securityDashboardHelperProvider;

    public Provider securityDashboardDataRefresherProvider;

    public Provider faviconRepositoryProvider;

    public Provider securityDashboardManagerProvider;

    public Provider securityDashboardPasswordVerifierProvider;

    public Provider renewDwmNowManagerProvider;

    public Provider dwmNotEnabledWorkflowProvider;

    public Provider billingWrapperProvider;

    public Provider autofillServiceChromeProvider;

    public Provider afterUnlockActionsProvider;

    public Provider eximManagerProvider;

    public Provider confirmDeleteDialogHelperProvider;

    public Provider sPItemsDrawablesProvider;

    public Provider iconToViewLoaderProvider;

    public Provider productPriceManagerProvider;

    public Provider contactlessAutofillManagerProvider;

    public Provider autofillAPICompetitiveManagerProvider;

    public Provider backupSettingsWorkflowProvider;

    public Provider biometricSettingsWorkflowProvider;

    public Provider contactlessConnectIntroWorkflowProvider;

    public Provider autofillEnableWorkflowProvider;

    public Provider otpFeatureProvider;

    public Provider autofillDataProvider;

    public Provider credentialManagerProvider;

    public Provider tfaFlowProvider;

    public Provider otpCodesProvider;

    public Provider notificationPermissionRequestManagerProvider;

    public Provider dwmIntroWorkflowProvider;

    public Provider fABEnableWorkflowProvider;

    public Provider renewDwmNowWorkflowProvider;

    public Provider eximWorkflowProvider;

    public Provider nagScreenManagerProvider;

    public Provider feedbackManagerProvider;

    public Provider permissionRequestControllerProvider;

    public Provider enableNotificationWorkflowProvider;

    public Provider importSlateControllerProvider;

    public Provider notificationParserProvider;

    public Provider postPurchaseLicenseWaitCoordinatorProvider;

    public Provider provideFrwInvokerProvider;

    public Provider stickyFrwInvokerProvider;

    public Provider unlockControllerProvider;

    public Provider unlockDatabaseDialogsNoUnlocklibProvider;

    public final MiscModule miscModule;

    public final BrandModule brandModule;

    public final AndroidModule androidModule;

    /**
     * Assigned by a field initializer, so it is set before the constructor body runs and before
     * any initialize method reads it.
     */
    public final AppComponentImpl appComponentImpl = this;

    public AppComponentImpl(AndroidModule androidModuleParam,
        BrandModule brandModuleParam, MiscModule miscModuleParam) {
      this.miscModule = miscModuleParam;
      this.brandModule = brandModuleParam;
      this.androidModule = androidModuleParam;
      // The setup is split across several methods. Each one reads provider fields assigned by the
      // earlier ones, so this call order must be kept. Moving an assignment into a later method
      // would pass a still-null field into a factory.
      initialize(androidModuleParam, brandModuleParam, miscModuleParam);
      initialize2(androidModuleParam, brandModuleParam, miscModuleParam);
      initialize3(androidModuleParam, brandModuleParam, miscModuleParam);
      initialize4(androidModuleParam, brandModuleParam, miscModuleParam);
      initialize5(androidModuleParam, brandModuleParam, miscModuleParam);
    }

    @SuppressWarnings("unchecked")
    public final void initialize(final AndroidModule androidModuleParam,
        final BrandModule brandModuleParam, final MiscModule miscModuleParam) {
      this.getPackageManagerProvider = AndroidModule_GetPackageManagerFactory.create(androidModuleParam);
      this.getApplicationProvider = AndroidModule_GetApplicationFactory.create(androidModuleParam);
      this.getActivityManagerProvider = AndroidModule_GetActivityManagerFactory.create(androidModuleParam);
      // This DelegateFactory is a placeholder that is handed to factories before its real provider
      // exists. Calling get() on it before setDelegate throws IllegalStateException. Its delegate
      // is not set in this method, so nothing built here may call get() during construction.
      this.androidAppUtilsProvider = new DelegateFactory();
      // The autofill manager and the package manager helper depend on each other: each factory
      // below takes the other's provider. Placeholders let both be wired before either one is
      // built.
      this.autofillManagerProvider = new DelegateFactory();
      this.dialogContextProvider = DoubleCheck.provider(DialogContextProvider_Factory.create());
      // The application provider fills two of this factory's parameters with the same binding.
      this.fixA11yConflictsProvider = DoubleCheck.provider(FixA11yConflicts_Factory.create(getApplicationProvider, androidAppUtilsProvider, getApplicationProvider, autofillManagerProvider, dialogContextProvider));
      this.appOptimizationsCheckProvider = DoubleCheck.provider(AppOptimizationsCheck_Factory.create(fixA11yConflictsProvider));
      this.packageManagerHelperProvider = new DelegateFactory();
      this.getWindowManagerProvider = AndroidModule_GetWindowManagerFactory.create(androidModuleParam);
      this.accessibilityServiceHelperProvider = DoubleCheck.provider(AccessibilityServiceHelper_Factory.create());
      // From this point the placeholder forwards to the scoped AutofillManager provider.
      // setDelegate may be called only once per DelegateFactory, so a second binding for the same
      // key would throw.
      DelegateFactory.setDelegate(autofillManagerProvider, DoubleCheck.provider(AutofillManager_Factory.create(getApplicationProvider, getApplicationProvider, getActivityManagerProvider, androidAppUtilsProvider, appOptimizationsCheckProvider, getPackageManagerProvider, packageManagerHelperProvider, getWindowManagerProvider, accessibilityServiceHelperProvider)));
      this.defaultPrefProvider = DoubleCheck.provider(DefaultPref_Factory.create(getApplicationProvider));
      // This closes the cycle. PackageManagerHelper receives the autofill placeholder, which is
      // already bound, and the autofill factory above received this placeholder, which is bound
      // now.
      DelegateFactory.setDelegate(packageManagerHelperProvider, DoubleCheck.provider(PackageManagerHelper_Factory.create(autofillManagerProvider, getApplicationProvider, defaultPrefProvider, getPackageManagerProvider)));
      this.getAlarmManagerProvider = AndroidModule_GetAlarmManagerFactory.create(androidModuleParam);
      this.settingsPrefProvider = DoubleCheck.provider(SettingsPref_Factory.create(getApplicationProvider));
      this.fabPermissionsCheckProvider = DoubleCheck.provider(FabPermissionsCheck_Factory.create());
      this.permissionUtilsProvider = DoubleCheck.provider(PermissionUtils_Factory.create(getApplicationProvider, getPackageManagerProvider));
      // Not scoped, so each consumer that calls get() receives its own PkgInfoManager.
      this.pkgInfoManagerProvider = PkgInfoManager_Factory.create(getApplicationProvider, getPackageManagerProvider, packageManagerHelperProvider);
      // This placeholder is passed to many factories in this method and the next one. None of
      // those factories may call get() until its delegate is set.
      this.spAppManagerProvider = new DelegateFactory();
      this.getResourcesProvider = AndroidModule_GetResourcesFactory.create(androidModuleParam);
      this.spNotificationManagerProvider = DoubleCheck.provider(SpNotificationManager_Factory.create(getApplicationProvider, getApplicationProvider, getResourcesProvider));
      this.activeAppManagerProvider = DoubleCheck.provider(ActiveAppManager_Factory.create(getActivityManagerProvider, getApplicationProvider, packageManagerHelperProvider, pkgInfoManagerProvider, accessibilityServiceHelperProvider));
      this.spItemManagerProvider = DoubleCheck.provider(SpItemManager_Factory.create());
      // This factory takes fourteen providers, including two placeholders. Resolution is deferred
      // until the first get(), so wiring order alone does not trigger the cycle.
      this.fabManagerProvider = DoubleCheck.provider(FabManager_Factory.create(getApplicationProvider, androidAppUtilsProvider, fabPermissionsCheckProvider, getPackageManagerProvider, packageManagerHelperProvider, permissionUtilsProvider, pkgInfoManagerProvider, spAppManagerProvider, spNotificationManagerProvider, activeAppManagerProvider, accessibilityServiceHelperProvider, settingsPrefProvider, dialogContextProvider, spItemManagerProvider));
    }

    @SuppressWarnings("unchecked")
    public final void initialize2(final AndroidModule androidModuleParam,
        final BrandModule brandModuleParam, final MiscModule miscModuleParam) {
      this.sharedItemManagerProvider = DoubleCheck.provider(SharedItemManager_Factory.create(getApplicationProvider, spAppManagerProvider, spItemManagerProvider));
      this.exportUtilsProvider = DoubleCheck.provider(ExportUtils_Factory.create(spAppManagerProvider, sharedItemManagerProvider));
      // Not scoped, so a new checker is created for each injection site.
      this.dataConsistencyCheckerProvider = DataConsistencyChecker_Factory.create(getApplicationProvider, exportUtilsProvider, settingsPrefProvider, spItemManagerProvider, sharedItemManagerProvider);
      this.publicValueManagerProvider = DoubleCheck.provider(PublicValueManager_Factory.create(getApplicationProvider));
      this.deviceProvider = DoubleCheck.provider(Device_Factory.create(publicValueManagerProvider));
      this.secureValueManagerProvider = DoubleCheck.provider(SecureValueManager_Factory.create(getApplicationProvider));
      // Not scoped. Note that appUtils() below builds its instance through member injection
      // instead of this provider.
      this.appUtilsProvider = AppUtils_Factory.create(getApplicationProvider, spAppManagerProvider, getActivityManagerProvider, getAlarmManagerProvider);
      this.spcManagerProvider = DoubleCheck.provider(SpcManager_Factory.create(getApplicationProvider, deviceProvider, publicValueManagerProvider, secureValueManagerProvider, settingsPrefProvider, appUtilsProvider, defaultPrefProvider));
      this.stickySyncDetailsProvider = DoubleCheck.provider(StickySyncDetails_Factory.create(settingsPrefProvider, spAppManagerProvider, spcManagerProvider));
      // This provider wraps the scoped StickySyncDetails but is not itself scoped, so the module
      // method runs again on every get().
      this.provideBrandSyncDetailsProvider = BrandModule_ProvideBrandSyncDetailsFactory.create(brandModuleParam, stickySyncDetailsProvider);
      this.connectionProvider = DoubleCheck.provider(Connection_Factory.create(getApplicationProvider, getApplicationProvider));
      this.getWifiManagerProvider = AndroidModule_GetWifiManagerFactory.create(androidModuleParam);
      // Discovery receives the brand-level sync details rather than StickySyncDetails directly, so
      // the brand module decides what it sees.
      this.discoveryProvider = DoubleCheck.provider(Discovery_Factory.create(getApplicationProvider, provideBrandSyncDetailsProvider, connectionProvider, deviceProvider, spAppManagerProvider, spcManagerProvider, settingsPrefProvider, getWifiManagerProvider));
      // Not scoped. feedbackPreferences() below also builds a new instance on each call and does
      // not use this provider.
      this.feedbackPreferencesProvider = FeedbackPreferences_Factory.create(getApplicationProvider);
      this.feedbackSlateControllerProvider = DoubleCheck.provider(FeedbackSlateController_Factory.create(connectionProvider, feedbackPreferencesProvider, getPackageManagerProvider, spItemManagerProvider));
      this.emergencyManagerProvider = DoubleCheck.provider(EmergencyManager_Factory.create());
      this.databaseDamageDialogProvider = DoubleCheck.provider(DatabaseDamageDialog_Factory.create(spAppManagerProvider));
      this.localSyncProvider = DoubleCheck.provider(LocalSync_Factory.create(sharedItemManagerProvider, spAppManagerProvider, getApplicationProvider, connectionProvider, discoveryProvider, spcManagerProvider, getWifiManagerProvider, databaseDamageDialogProvider));
      this.cloudSyncProvider = DoubleCheck.provider(CloudSync_Factory.create(sharedItemManagerProvider, spAppManagerProvider, connectionProvider, settingsPrefProvider));
      // SyncManager and both sync backends share the same scoped DatabaseDamageDialog and
      // connection instances.
      this.syncManagerProvider = DoubleCheck.provider(SyncManager_Factory.create(provideBrandSyncDetailsProvider, connectionProvider, getResourcesProvider, localSyncProvider, cloudSyncProvider, settingsPrefProvider, sharedItemManagerProvider, spAppManagerProvider, databaseDamageDialogProvider));
      this.accountsControllerProvider = DoubleCheck.provider(AccountsController_Factory.create(getApplicationProvider, spItemManagerProvider));
      this.genPassPrefProvider = DoubleCheck.provider(GenPassPref_Factory.create());
      this.tspGeneratePasswordSettingsProvider = DoubleCheck.provider(TspGeneratePasswordSettings_Factory.create(genPassPrefProvider));
      this.appLinkFactoryProvider = DoubleCheck.provider(AppLinkFactory_Factory.create(getApplicationProvider, spcManagerProvider));
      this.autofillTutorialProvider = DoubleCheck.provider(AutofillTutorial_Factory.create(spAppManagerProvider, accountsControllerProvider, spItemManagerProvider, tspGeneratePasswordSettingsProvider, appLinkFactoryProvider));
    }

    @Override
    public FeedbackPreferences feedbackPreferences() {
      // A new FeedbackPreferences is created on every call, built straight from the module's
      // Application.
      return new FeedbackPreferences(AndroidModule_GetApplicationFactory.getApplication(androidModule));
    }

    @Override
    public FeedbackSendController feedbackSendController() {
      // A new controller is created per call, and its injectable members are then filled by the
      // inject method.
      return injectFeedbackSendController(FeedbackSendController_Factory.newInstance());
    }

    @Override
    public FrwInvoker frwInvoker() {
      // The cast is needed because the provider field is raw. The brand module receives the shared
      // StickyFrwInvoker and chooses what to return.
      return BrandModule_ProvideFrwInvokerFactory.provideFrwInvoker(brandModule, (StickyFrwInvoker) stickyFrwInvokerProvider.get());
    }

    @Override
    public PkgInfoManager pkgInfoManager() {
      // Member injection is used here, so the result is a fresh object on every call and not the
      // instance behind pkgInfoManagerProvider.
      return injectPkgInfoManager(PkgInfoManager_Factory.newInstance());
    }

    @Override
    public AppUtils appUtils() {
      return injectAppUtils(AppUtils_Factory.newInstance());
    }

    @Override
    public DeveloperTools developerTools() {
      return injectDeveloperTools(DeveloperTools_Factory.newInstance());
    }

    @Override
    public Object webAccountChooserDialogHelper() {
      return injectWebAccountChooserDialogHelper(WebAccountChooserDialogHelper_Factory.newInstance());
    }

    @Override
    public UnlockEventListener unlockEventListener() {
      // The shared UnlockController is passed to the misc module, which decides which listener to
      // return.
      return MiscModule_GetUnlockEventListenerFactory.getUnlockEventListener(miscModule, (UnlockController) unlockControllerProvider.get());
    }

    @Override
    public AccountsFilter accountsFilter() {
      return injectAccountsFilter(AccountsFilter_Factory.newInstance());
    }

    @Override
    public BrandSyncDetails brandSyncDetails() {
      // The same shared StickySyncDetails that provideBrandSyncDetailsProvider uses is passed to
      // the brand module.
      return BrandModule_ProvideBrandSyncDetailsFactory.provideBrandSyncDetails(brandModule, (StickySyncDetails) stickySyncDetailsProvider.get());
    }
  }
}
