package com.cyvatro.android.di;

import com.cyvatro.android.activity.autofill.AutofillEnableWorkflow_Factory;
import com.cyvatro.android.activity.autofill.ContactlessConnectIntroWorkflow_Factory;
import com.cyvatro.android.activity.backup.BackupSettingsWorkflow_Factory;
import com.cyvatro.android.activity.biometric.BiometricSettingsWorkflow_Factory;
import com.cyvatro.android.activity.dwm.DwmIntroWorkflow_Factory;
import com.cyvatro.android.activity.dwm.DwmNotEnabledWorkflow_Factory;
import com.cyvatro.android.activity.dwm.RenewDwmNowWorkflow_Factory;
import com.cyvatro.android.activity.exim.EximWorkflow_Factory;
import com.cyvatro.android.activity.expiration.RenewNowManager_Factory;
import com.cyvatro.android.activity.fab.FABEnableWorkflow_Factory;
import com.cyvatro.android.activity.frw.FrwConnectWithUpgradeController_Factory;
import com.cyvatro.android.activity.frw.FrwCreateController_Factory;
import com.cyvatro.android.activity.frw.FrwSyncController_Factory;
import com.cyvatro.android.activity.frw.StickyFrwInvoker_Factory;
import com.cyvatro.android.activity.mydata.MenuIconsHelper_Factory;
import com.cyvatro.android.activity.notifications.EnableNotificationWorkflow_Factory;
import com.cyvatro.android.activity.unlock.AfterUnlockActions_Factory;
import com.cyvatro.android.activity.unlock.EndingLicenseCheck_Factory;
import com.cyvatro.android.activity.unlock.UnlockController_Factory;
import com.cyvatro.android.apps.AndroidAppLauncher_Factory;
import com.cyvatro.android.apps.AndroidAppUtils;
import com.cyvatro.android.apps.AndroidAppUtils_Factory;
import com.cyvatro.android.autofill.AutofillData_Factory;
import com.cyvatro.android.autofill.ContactlessAutofillManager_Factory;
import com.cyvatro.android.autofill.apis.oreo.AutofillServiceChrome_Factory;
import com.cyvatro.android.autofill.legacy.AutofillAPICompetitiveManager_Factory;
import com.cyvatro.android.autofill.otp.NotificationParser_Factory;
import com.cyvatro.android.autofill.otp.OtpCodes_Factory;
import com.cyvatro.android.autofill.otp.OtpFeature_Factory;
import com.cyvatro.android.config.BrandModule;
import com.cyvatro.android.config.BrandModule_GetBrandConfigurationFactory;
import com.cyvatro.android.config.BrandModule_ProvideFrwConnectControllerFactory;
import com.cyvatro.android.config.BrandModule_ProvideFrwInvokerFactory;
import com.cyvatro.android.core.SpAppManager_Factory;
import com.cyvatro.android.credentials.CredentialManager_Factory;
import com.cyvatro.android.exim.EximManager_Factory;
import com.cyvatro.android.feedback.FeedbackManager_Factory;
import com.cyvatro.android.feedback.FeedbackSendController_Factory;
import com.cyvatro.android.fragment.ConfirmDeleteDialogHelper_Factory;
import com.cyvatro.android.fragment.securitydashboard.SecurityDashboardHelper_Factory;
import com.cyvatro.android.fragment.sharing.SharingCenterHelper_Factory;
import com.cyvatro.android.importprompt.ImportSlateController_Factory;
import com.cyvatro.android.license.BillingWrapper_Factory;
import com.cyvatro.android.license.PostPurchaseLicenseWaitCoordinator_Factory;
import com.cyvatro.android.misc.Connection;
import com.cyvatro.android.misc.NagScreenManager_Factory;
import com.cyvatro.android.misc.drawables.SPItemsDrawables_Factory;
import com.cyvatro.android.misc.favicons.FaviconRepository_Factory;
import com.cyvatro.android.misc.favicons.IconToViewLoader_Factory;
import com.cyvatro.android.notifications.NotificationPermissionRequestManager_Factory;
import com.cyvatro.android.permissions.PermissionRequestController_Factory;
import com.cyvatro.android.price.ProductPriceManager_Factory;
import com.cyvatro.android.securitydashboard.RenewDwmNowManager_Factory;
import com.cyvatro.android.securitydashboard.SecurityDashboardDataRefresher_Factory;
import com.cyvatro.android.securitydashboard.SecurityDashboardManager_Factory;
import com.cyvatro.android.securitydashboard.SecurityDashboardPasswordVerifier_Factory;
import com.cyvatro.android.spc.RefererManager_Factory;
import com.cyvatro.android.spc.TrackingManager_Factory;
import com.cyvatro.android.spph.api.SpphWrapper_Factory;
import com.cyvatro.android.unlockdatabasehelper.TfaFlow_Factory;
import com.cyvatro.android.unlockdatabasehelper.UnlockDatabaseDialogsNoUnlocklib_Factory;
import com.cyvatro.localsync.discovery.Discovery;

import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

public final class DaggerAppComponent {
  /**
   * Each provider field below is assigned once during the initializeN steps. Most are wrapped in
   * DoubleCheck so the object is created lazily on the first get() and then reused. Unwrapped ones
   * produce a new object per get().
   */
  public static final class AppComponentImpl implements AppComponent {
    /**
     * Raw Provider type, so every get() result must be cast, as the accessors below do.
     */
    public Provider accessibilityServiceHelperProvider;
    public Provider accountsControllerProvider;
    public Provider afterUnlockActionsProvider;
    public Provider androidAppLauncherProvider;
    public Provider androidAppUtilsProvider;
    public Provider appLinkFactoryProvider;
    public Provider appOptimizationsCheckProvider;
    public Provider autofillAPICompetitiveManagerProvider;
    public Provider autofillDataProvider;
    public Provider autofillEnableWorkflowProvider;
    public Provider autofillManagerProvider;
    public Provider autofillServiceChromeProvider;
    public Provider autofillTutorialProvider;
    public Provider backupSettingsWorkflowProvider;
    public Provider billingWrapperProvider;
    public Provider biometricSettingsWorkflowProvider;
    public Provider confirmDeleteDialogHelperProvider;
    public Provider connectionProvider;
    public Provider contactlessAutofillManagerProvider;
    public Provider contactlessConnectIntroWorkflowProvider;
    public Provider credentialManagerProvider;
    public Provider dataConsistencyCheckerProvider;
    public Provider defaultPrefProvider;
    public Provider deviceProvider;
    public Provider dialogContextProvider;
    public Provider discoveryProvider;
    public Provider dwmIntroWorkflowProvider;
    public Provider dwmNotEnabledWorkflowProvider;
    public Provider emergencyManagerProvider;
    public Provider enableNotificationWorkflowProvider;
    public Provider endingLicenseCheckProvider;
    public Provider eximManagerProvider;
    public Provider eximWorkflowProvider;
    public Provider fABEnableWorkflowProvider;
    public Provider fabManagerProvider;
    public Provider faviconRepositoryProvider;
    public Provider feedbackManagerProvider;
    public Provider feedbackPreferencesProvider;
    public Provider feedbackSendControllerProvider;
    public Provider feedbackSlateControllerProvider;
    public Provider fixA11yConflictsProvider;
    public Provider frwConnectWithUpgradeControllerProvider;
    public Provider frwCreateControllerProvider;
    public Provider frwSyncControllerProvider;
    public Provider getAlarmManagerProvider;
    public Provider getApplicationProvider;
    public Provider getBrandConfigurationProvider;
    public Provider getPackageManagerProvider;
    public Provider getSpUserPresenceProvider;
    public Provider iconToViewLoaderProvider;
    public Provider importSlateControllerProvider;
    public Provider menuIconsHelperProvider;
    public Provider nagScreenManagerProvider;
    public Provider notificationParserProvider;
    public Provider notificationPermissionRequestManagerProvider;
    public Provider otpCodesProvider;
    public Provider otpFeatureProvider;
    public Provider packageManagerHelperProvider;
    public Provider permissionRequestControllerProvider;
    public Provider permissionUtilsProvider;
    public Provider pkgInfoManagerProvider;
    public Provider postPurchaseLicenseWaitCoordinatorProvider;
    public Provider productPriceManagerProvider;
    public Provider provideBrandSyncDetailsProvider;
    public Provider provideFrwConnectControllerProvider;
    public Provider provideFrwInvokerProvider;
    public Provider publicValueManagerProvider;
    public Provider refererManagerProvider;
    public Provider renewDwmNowManagerProvider;
    public Provider renewDwmNowWorkflowProvider;
    public Provider renewNowManagerProvider;
    public Provider sPItemsDrawablesProvider;
    public Provider secureValueManagerProvider;
    public Provider securityDashboardDataRefresherProvider;
    public Provider securityDashboardHelperProvider;
    public Provider securityDashboardManagerProvider;
    public Provider securityDashboardPasswordVerifierProvider;
    public Provider settingsPrefProvider;
    public Provider sharedItemManagerProvider;
    public Provider sharingCenterHelperProvider;
    public Provider spAppManagerProvider;
    public Provider spItemManagerProvider;
    public Provider spNotificationManagerProvider;
    public Provider spcManagerProvider;
    public Provider stickyFrwInvokerProvider;
    public Provider syncManagerProvider;
    public Provider tfaFlowProvider;
    public Provider trackingManagerProvider;
    public Provider unlockControllerProvider;
    public Provider unlockDatabaseDialogsNoUnlocklibProvider;

    /**
     * Each field read here is captured by value when its factory is created, so a provider field
     * still null at that moment stays null inside the factory. This step must therefore run after
     * the steps that assign autofillManagerProvider, settingsPrefProvider and the other inputs,
     * and before initialize4, which reads fields set here.
     */
    public final void initialize3(final AndroidModule androidModuleParam,final BrandModule brandModuleParam,final MiscModule miscModuleParam) {
      // Built while spAppManagerProvider and androidAppUtilsProvider are still placeholders
      // without delegates. This is fine only because creating a factory does not call get() on its
      // inputs.
      this.androidAppLauncherProvider = DoubleCheck.provider(AndroidAppLauncher_Factory.create(autofillManagerProvider, androidAppUtilsProvider, fabManagerProvider, getPackageManagerProvider, spAppManagerProvider, spItemManagerProvider, defaultPrefProvider, autofillTutorialProvider));
      this.confirmDeleteDialogHelperProvider = DoubleCheck.provider(ConfirmDeleteDialogHelper_Factory.create(spItemManagerProvider, sharedItemManagerProvider));
      this.renewDwmNowWorkflowProvider = DoubleCheck.provider(RenewDwmNowWorkflow_Factory.create());
      this.dwmNotEnabledWorkflowProvider = DoubleCheck.provider(DwmNotEnabledWorkflow_Factory.create());
      this.notificationPermissionRequestManagerProvider = DoubleCheck.provider(NotificationPermissionRequestManager_Factory.create(spAppManagerProvider));
      // SpphWrapper_Factory.create() is not wrapped in DoubleCheck, so it is not cached here. Each
      // such factory, here and in the lines below, hands out its own instances rather than one
      // shared object.
      this.securityDashboardManagerProvider = DoubleCheck.provider(SecurityDashboardManager_Factory.create(spAppManagerProvider, spItemManagerProvider, SpphWrapper_Factory.create(), syncManagerProvider, androidAppLauncherProvider, confirmDeleteDialogHelperProvider, sharedItemManagerProvider, androidAppUtilsProvider, spNotificationManagerProvider, appLinkFactoryProvider, emergencyManagerProvider, secureValueManagerProvider, renewDwmNowWorkflowProvider, dwmNotEnabledWorkflowProvider, notificationPermissionRequestManagerProvider));
      this.renewDwmNowManagerProvider = DoubleCheck.provider(RenewDwmNowManager_Factory.create(spAppManagerProvider, securityDashboardManagerProvider, androidAppLauncherProvider, renewDwmNowWorkflowProvider, spNotificationManagerProvider));
      // Must follow the two lines above, since it takes both securityDashboardManagerProvider and
      // renewDwmNowManagerProvider.
      this.securityDashboardDataRefresherProvider = DoubleCheck.provider(SecurityDashboardDataRefresher_Factory.create(spAppManagerProvider, SpphWrapper_Factory.create(), securityDashboardManagerProvider, renewDwmNowManagerProvider, settingsPrefProvider));
      this.billingWrapperProvider = DoubleCheck.provider(BillingWrapper_Factory.create(getApplicationProvider));
      // Assigned before the SpAppManager delegate is set, because SpAppManager takes this provider
      // and billingWrapperProvider as inputs.
      this.postPurchaseLicenseWaitCoordinatorProvider = DoubleCheck.provider(PostPurchaseLicenseWaitCoordinator_Factory.create(billingWrapperProvider, spAppManagerProvider, spcManagerProvider, settingsPrefProvider));
      // Delegates break the dependency cycles around these providers
      DelegateFactory.setDelegate(spAppManagerProvider, DoubleCheck.provider(SpAppManager_Factory.create(getAlarmManagerProvider, appOptimizationsCheckProvider, settingsPrefProvider, dialogContextProvider, fabManagerProvider, getApplicationProvider, dataConsistencyCheckerProvider, discoveryProvider, feedbackSlateControllerProvider, fabManagerProvider, spcManagerProvider, sharedItemManagerProvider, spItemManagerProvider, SpphWrapper_Factory.create(), deviceProvider, secureValueManagerProvider, publicValueManagerProvider, emergencyManagerProvider, spNotificationManagerProvider, securityDashboardDataRefresherProvider, postPurchaseLicenseWaitCoordinatorProvider, billingWrapperProvider)));
      // androidAppUtilsProvider must already hold an empty DelegateFactory; setDelegate rejects
      // any other provider and a second delegate. androidAppLauncherProvider above already
      // captured this placeholder, so it works only because nothing calls get() before this line
      // runs.
      DelegateFactory.setDelegate(androidAppUtilsProvider, DoubleCheck.provider(AndroidAppUtils_Factory.create(getPackageManagerProvider, packageManagerHelperProvider, spAppManagerProvider)));
      this.nagScreenManagerProvider = DoubleCheck.provider(NagScreenManager_Factory.create(getApplicationProvider));
      this.permissionRequestControllerProvider = DoubleCheck.provider(PermissionRequestController_Factory.create(getApplicationProvider, dialogContextProvider, permissionUtilsProvider, spAppManagerProvider, accessibilityServiceHelperProvider, notificationPermissionRequestManagerProvider));
      this.menuIconsHelperProvider = DoubleCheck.provider(MenuIconsHelper_Factory.create());
      this.trackingManagerProvider = DoubleCheck.provider(TrackingManager_Factory.create(spAppManagerProvider));
      this.frwCreateControllerProvider = DoubleCheck.provider(FrwCreateController_Factory.create());
      // Not wrapped in DoubleCheck, so the BrandModule method runs again on every get().
      this.getBrandConfigurationProvider = BrandModule_GetBrandConfigurationFactory.create(brandModuleParam);
      // Placeholder with no delegate yet, so that provideFrwInvokerProvider and everything built
      // from it can hold a reference now. The real StickyFrwInvoker is attached in initialize4,
      // once afterUnlockActionsProvider and refererManagerProvider exist. Calling get() on it
      // before that throws IllegalStateException.
      this.stickyFrwInvokerProvider = new DelegateFactory<>();
      this.provideFrwInvokerProvider = BrandModule_ProvideFrwInvokerFactory.create(brandModuleParam, stickyFrwInvokerProvider);
      this.tfaFlowProvider = DoubleCheck.provider(TfaFlow_Factory.create());
      this.frwSyncControllerProvider = DoubleCheck.provider(FrwSyncController_Factory.create(getApplicationProvider, provideBrandSyncDetailsProvider, connectionProvider, provideFrwInvokerProvider, settingsPrefProvider, spAppManagerProvider, spcManagerProvider, syncManagerProvider, emergencyManagerProvider, securityDashboardManagerProvider, tfaFlowProvider, autofillTutorialProvider));
      // Both parameters receive frwSyncControllerProvider; being DoubleCheck-wrapped, they resolve
      // to the same controller instance.
      this.frwConnectWithUpgradeControllerProvider = DoubleCheck.provider(FrwConnectWithUpgradeController_Factory.create(connectionProvider, provideFrwInvokerProvider, spcManagerProvider, frwSyncControllerProvider, frwSyncControllerProvider));
      this.provideFrwConnectControllerProvider = BrandModule_ProvideFrwConnectControllerFactory.create(brandModuleParam, frwConnectWithUpgradeControllerProvider);
      // Last provider of this step; initialize4 passes it to StickyFrwInvoker.
      this.biometricSettingsWorkflowProvider = DoubleCheck.provider(BiometricSettingsWorkflow_Factory.create(settingsPrefProvider, spAppManagerProvider));
    }

    /**
     * Reads providers assigned in initialize3, such as androidAppLauncherProvider,
     * securityDashboardManagerProvider and frwSyncControllerProvider, so it must run after it.
     */
    public final void initialize4(final AndroidModule androidModuleParam,final BrandModule brandModuleParam,final MiscModule miscModuleParam) {
      this.enableNotificationWorkflowProvider = DoubleCheck.provider(EnableNotificationWorkflow_Factory.create(settingsPrefProvider, notificationPermissionRequestManagerProvider));
      this.autofillServiceChromeProvider = DoubleCheck.provider(AutofillServiceChrome_Factory.create());
      this.autofillEnableWorkflowProvider = DoubleCheck.provider(AutofillEnableWorkflow_Factory.create(autofillManagerProvider, fixA11yConflictsProvider, spAppManagerProvider, settingsPrefProvider, autofillServiceChromeProvider, androidAppLauncherProvider, spItemManagerProvider));
      this.backupSettingsWorkflowProvider = DoubleCheck.provider(BackupSettingsWorkflow_Factory.create(settingsPrefProvider));
      this.dwmIntroWorkflowProvider = DoubleCheck.provider(DwmIntroWorkflow_Factory.create(securityDashboardManagerProvider, spAppManagerProvider));
      this.endingLicenseCheckProvider = DoubleCheck.provider(EndingLicenseCheck_Factory.create(settingsPrefProvider, spAppManagerProvider));
      // Unscoped: each get() builds a new FeedbackSendController. AfterUnlockActions receives the
      // provider, not an instance.
      this.feedbackSendControllerProvider = FeedbackSendController_Factory.create(getApplicationProvider, deviceProvider, feedbackPreferencesProvider, spcManagerProvider);
      this.afterUnlockActionsProvider = DoubleCheck.provider(AfterUnlockActions_Factory.create(autofillEnableWorkflowProvider, backupSettingsWorkflowProvider, dwmIntroWorkflowProvider, defaultPrefProvider, endingLicenseCheckProvider, feedbackSendControllerProvider, nagScreenManagerProvider, syncManagerProvider, securityDashboardDataRefresherProvider, settingsPrefProvider, spAppManagerProvider, renewDwmNowManagerProvider, enableNotificationWorkflowProvider, packageManagerHelperProvider));
      this.refererManagerProvider = DoubleCheck.provider(RefererManager_Factory.create(getApplicationProvider, settingsPrefProvider, publicValueManagerProvider, spcManagerProvider));
      // Must stay after lines that assign afterUnlockActionsProvider and refererManagerProvider;
      // otherwise null is captured for them. This closes the cycle StickyFrwInvoker ->
      // frwSyncController -> provideFrwInvoker -> StickyFrwInvoker. A DelegateFactory accepts only
      // one delegate, so this call must run exactly once.
      DelegateFactory.setDelegate(stickyFrwInvokerProvider, DoubleCheck.provider(StickyFrwInvoker_Factory.create(getBrandConfigurationProvider, provideFrwConnectControllerProvider, frwSyncControllerProvider, biometricSettingsWorkflowProvider, enableNotificationWorkflowProvider, settingsPrefProvider, afterUnlockActionsProvider, refererManagerProvider, frwCreateControllerProvider)));
      this.iconToViewLoaderProvider = DoubleCheck.provider(IconToViewLoader_Factory.create(getApplicationProvider, settingsPrefProvider));
      this.feedbackManagerProvider = DoubleCheck.provider(FeedbackManager_Factory.create());
      this.contactlessConnectIntroWorkflowProvider = DoubleCheck.provider(ContactlessConnectIntroWorkflow_Factory.create());
      this.contactlessAutofillManagerProvider = DoubleCheck.provider(ContactlessAutofillManager_Factory.create(spAppManagerProvider, feedbackManagerProvider, settingsPrefProvider, trackingManagerProvider, contactlessConnectIntroWorkflowProvider));
      this.notificationParserProvider = DoubleCheck.provider(NotificationParser_Factory.create(getApplicationProvider));
      // Unscoped, so OtpCodes gets a provider that yields a fresh OtpFeature per get().
      this.otpFeatureProvider = OtpFeature_Factory.create(autofillManagerProvider, settingsPrefProvider);
      this.otpCodesProvider = DoubleCheck.provider(OtpCodes_Factory.create(notificationParserProvider, otpFeatureProvider, getApplicationProvider));
      // Unscoped; the MiscModule method runs on each get() and reads spAppManagerProvider, so it
      // must not be called before the SpAppManager delegate is set.
      this.getSpUserPresenceProvider = MiscModule_GetSpUserPresenceFactory.create(miscModuleParam, spAppManagerProvider);
      this.autofillAPICompetitiveManagerProvider = DoubleCheck.provider(AutofillAPICompetitiveManager_Factory.create(otpCodesProvider, getApplicationProvider, getSpUserPresenceProvider));
      this.autofillDataProvider = DoubleCheck.provider(AutofillData_Factory.create(spItemManagerProvider, spAppManagerProvider, accountsControllerProvider, spNotificationManagerProvider));
      this.unlockControllerProvider = DoubleCheck.provider(UnlockController_Factory.create(spAppManagerProvider, getApplicationProvider, defaultPrefProvider, spAppManagerProvider, spcManagerProvider, settingsPrefProvider));
      this.renewNowManagerProvider = DoubleCheck.provider(RenewNowManager_Factory.create(spAppManagerProvider, androidAppUtilsProvider, androidAppLauncherProvider));
      this.productPriceManagerProvider = DoubleCheck.provider(ProductPriceManager_Factory.create(spAppManagerProvider));
      this.credentialManagerProvider = DoubleCheck.provider(CredentialManager_Factory.create(spAppManagerProvider, accountsControllerProvider, pkgInfoManagerProvider, spItemManagerProvider));
      this.eximManagerProvider = DoubleCheck.provider(EximManager_Factory.create(getApplicationProvider, spAppManagerProvider));
    }

    /**
     * Reads securityDashboardManagerProvider and tfaFlowProvider from initialize3, so it must run
     * after that step.
     */
    public final void initialize5(final AndroidModule androidModuleParam,final BrandModule brandModuleParam,final MiscModule miscModuleParam) {
      this.sPItemsDrawablesProvider = DoubleCheck.provider(SPItemsDrawables_Factory.create());
      this.securityDashboardPasswordVerifierProvider = DoubleCheck.provider(SecurityDashboardPasswordVerifier_Factory.create(securityDashboardManagerProvider));
      this.unlockDatabaseDialogsNoUnlocklibProvider = DoubleCheck.provider(UnlockDatabaseDialogsNoUnlocklib_Factory.create(tfaFlowProvider));
      this.fABEnableWorkflowProvider = DoubleCheck.provider(FABEnableWorkflow_Factory.create());
      this.eximWorkflowProvider = DoubleCheck.provider(EximWorkflow_Factory.create());
      this.importSlateControllerProvider = DoubleCheck.provider(ImportSlateController_Factory.create(settingsPrefProvider, spAppManagerProvider, spItemManagerProvider));
      this.sharingCenterHelperProvider = DoubleCheck.provider(SharingCenterHelper_Factory.create(spAppManagerProvider, sharedItemManagerProvider));
      this.securityDashboardHelperProvider = DoubleCheck.provider(SecurityDashboardHelper_Factory.create(spAppManagerProvider, securityDashboardManagerProvider));
      this.faviconRepositoryProvider = DoubleCheck.provider(FaviconRepository_Factory.create(getApplicationProvider));
    }

    @Override
    public AndroidAppUtils getAndroidAppUtils() {
      // Resolves through the delegate set in initialize3; calling this before that step completes
      // throws.
      return (AndroidAppUtils) androidAppUtilsProvider.get();
    }

    @Override
    public Connection getConnection() {
      // Returns the object from connectionProvider, cast from the raw Provider type.
      return (Connection) connectionProvider.get();
    }

    @Override
    public Discovery getDiscovery() {
      // Returns the object from discoveryProvider, cast from the raw Provider type.
      return (Discovery) discoveryProvider.get();
    }
  }
}
