package com.cyvatro.android.di;
import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.CyvaTroApp_MembersInjector;
import com.cyvatro.android.activity.base.SpActivity_MembersInjector;
import com.cyvatro.android.activity.expiration.ExpirationActivity;
import com.cyvatro.android.activity.expiration.ExpirationActivity_MembersInjector;
import com.cyvatro.android.activity.frw.FrwAbstractActivity_MembersInjector;
import com.cyvatro.android.activity.frw.FrwActivity_3_2;
import com.cyvatro.android.activity.frw.FrwActivity_3_2_MembersInjector;
import com.cyvatro.android.activity.frw.FrwActivity_3_3;
import com.cyvatro.android.activity.frw.FrwActivity_3_3_MembersInjector;
import com.cyvatro.android.activity.frw.FrwActivity_3_4;
import com.cyvatro.android.activity.frw.FrwActivity_3_4_MembersInjector;
import com.cyvatro.android.activity.frw.FrwActivity_4;
import com.cyvatro.android.activity.frw.FrwActivity_4_MembersInjector;
import com.cyvatro.android.activity.frw.FrwCheckDelegate;
import com.cyvatro.android.activity.frw.FrwCreateController;
import com.cyvatro.android.activity.frw.FrwSyncController;
import com.cyvatro.android.activity.frw.StickyFrwInvoker;
import com.cyvatro.android.activity.mydata.MenuIconsHelper;
import com.cyvatro.android.autofill.AutofillManager;
import com.cyvatro.android.autofill.apis.a11y.AutofillServiceA11y;
import com.cyvatro.android.autofill.apis.a11y.AutofillWorkflow;
import com.cyvatro.android.autofill.apis.oreo.AutofillServiceOPlus;
import com.cyvatro.android.autofill.legacy.AutofillAPICompetitiveManager;
import com.cyvatro.android.autofill.legacy.LegacyAutofillEngine;
import com.cyvatro.android.autofill.otp.AutofillNotificationListenerService;
import com.cyvatro.android.autofill.testing.AutofillLogReplayTester;
import com.cyvatro.android.callbacks.LoginSelectHelper;
import com.cyvatro.android.config.BrandModule;
import com.cyvatro.android.config.BrandModule_GetBrandConfigurationFactory;
import com.cyvatro.android.core.BootEventsReceiver;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.data.Device;
import com.cyvatro.android.core.preferences.DefaultPref;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.credentials.CyvaTroCredentialProviderService;
import com.cyvatro.android.dialogs.DatabaseDamageDialog;
import com.cyvatro.android.dialogs.DialogContextProvider;
import com.cyvatro.android.dialogs.listdialog.AppSelectionDialog;
import com.cyvatro.android.dialogs.listdialog.BrowserSelectionDialog;
import com.cyvatro.android.dialogs.listdialog.DefaultBrowserSelectionDialog;
import com.cyvatro.android.dialogs.listdialog.LoginSelectionDialog;
import com.cyvatro.android.dialogs.listdialog.LoginSelectionDialogRecyclerAdapter;
import com.cyvatro.android.fab.FabManager;
import com.cyvatro.android.feedback.FeedbackFragment;
import com.cyvatro.android.feedback.FeedbackFragment_MembersInjector;
import com.cyvatro.android.feedback.FeedbackSendController;
import com.cyvatro.android.feedback.FeedbackSendController_MembersInjector;
import com.cyvatro.android.feedback.FeedbackSlateController;
import com.cyvatro.android.fragment.accountsearch.AccountSearchAdapter;
import com.cyvatro.android.fragment.accountsearch.AccountSearchDialogFragment;
import com.cyvatro.android.fragment.loginselector.LoginSelectorDialogFragment;
import com.cyvatro.android.fragment.securitydashboard.CopyBreachedPasswordDialogFragment;
import com.cyvatro.android.fragment.securitydashboard.SecurityDashboardAllowDwmNotificationsDialogFragment;
import com.cyvatro.android.fragment.securitydashboard.SecurityDashboardGroupRecyclerAdapter;
import com.cyvatro.android.fragment.securitydashboard.SecurityDashboardRecyclerAdapter;
import com.cyvatro.android.fragment.securitydashboard.issue_list.SecurityDashboardIgnoredListFragment;
import com.cyvatro.android.fragment.securitydashboard.security_info.SecurityDashboardSecurityInfoFragment;
import com.cyvatro.android.fragment.sharing.SharingCenterFragment;
import com.cyvatro.android.fragment.sharing.SharingCenterFragment_MembersInjector;
import com.cyvatro.android.fragment.sharing.SharingCenterListByItemFragment;
import com.cyvatro.android.fragment.sharing.SharingCenterListByItemFragment_MembersInjector;
import com.cyvatro.android.fragment.sharing.SharingCenterListByStickyIdListAdapter;
import com.cyvatro.android.fragment.sharing.SharingCenterPendingFragment;
import com.cyvatro.android.fragment.sharing.SharingCenterPendingFragment_MembersInjector;
import com.cyvatro.android.fragment.sharing.SharingCenterPendingListAdapter;
import com.cyvatro.android.fragment.sharing.SharingCenterTabByItemListAdapter;
import com.cyvatro.android.fragment.sharing.SharingCenterTabByStickyIdListAdapter;
import com.cyvatro.android.license.LicenseActivationFlow;
import com.cyvatro.android.lists.SPItemsRecyclerAdapter;
import com.cyvatro.android.lists.SeparatedRecyclerAdapter;
import com.cyvatro.android.misc.ClipboardReceiver;
import com.cyvatro.android.misc.Connection;
import com.cyvatro.android.misc.SPDialog;
import com.cyvatro.android.misc.favicons.FaviconLoader;
import com.cyvatro.android.misc.favicons.IconToViewLoader;
import com.cyvatro.android.notifications.SpNotificationManager;
import com.cyvatro.android.securitydashboard.SecurityDashboardService;
import com.cyvatro.android.spc.SpcManager;
import com.cyvatro.android.spc.TrackingManager;
import com.cyvatro.android.spc.api.impl.SpcSyncCallbackImplNoUnlockLib;
import com.cyvatro.android.spsl.SharedItemManager;
import com.cyvatro.android.sync.SyncManager;
import com.cyvatro.localsync.discovery.Discovery;
import com.cyvatro.localsync.discovery.devicesdialog.DiscoveredDeviceListAdapter;
import dagger.internal.Provider;

/**
 * Holds the wiring for the whole app graph. Each public inject method only forwards to a
 * private-style injectX helper that fills the given object's members, for objects whose
 * constructor this component never calls.
 */
public final class DaggerAppComponent {

  /**
   * Every Provider field here must be assigned before any inject or accessor method runs; an
   * unassigned field makes the first get() on it throw NullPointerException.
   */
  public static final class AppComponentImpl implements AppComponent {
    /**
     * The two modules are final, so every injection in this component reads from the same module
     * instances for its lifetime.
     */
    public final BrandModule brandModule;

    public final AndroidModule androidModule;

    /**
     * The Provider fields are raw, so get() returns Object and every use below casts; binding a
     * provider to the wrong type surfaces as a ClassCastException at injection time, not at
     * assignment.
     */
    public Provider spAppManagerProvider;

    public Provider spcManagerProvider;

    public Provider settingsPrefProvider;

    public Provider defaultPrefProvider;

    public Provider iconToViewLoaderProvider;

    public Provider menuIconsHelperProvider;

    public Provider autofillManagerProvider;

    public Provider sharedItemManagerProvider;

    public Provider discoveryProvider;

    public Provider spNotificationManagerProvider;

    public Provider connectionProvider;

    public Provider dialogContextProvider;

    public Provider fabManagerProvider;

    public Provider trackingManagerProvider;

    public Provider feedbackSlateControllerProvider;

    public Provider databaseDamageDialogProvider;

    public Provider deviceProvider;

    public Provider stickyFrwInvokerProvider;

    public Provider frwCreateControllerProvider;

    public Provider frwSyncControllerProvider;

    public Provider autofillAPICompetitiveManagerProvider;

    public Provider syncManagerProvider;

    /**
     * Each inject overload only forwards to its helper; the overload is picked by the static type
     * of the argument, so passing a subclass reference typed as its parent injects only the
     * parent's members.
     */
    @Override
    public void inject(SecurityDashboardIgnoredListFragment fragment) {
      injectSecurityDashboardIgnoredListFragment(fragment);
    }

    @Override
    public void inject(SecurityDashboardAllowDwmNotificationsDialogFragment fragment) {
      injectSecurityDashboardAllowDwmNotificationsDialogFragment(fragment);
    }

    @Override
    public void inject(SecurityDashboardSecurityInfoFragment fragment) {
      injectSecurityDashboardSecurityInfoFragment(fragment);
    }

    @Override
    public void inject(LoginSelectorDialogFragment fragment) {
      injectLoginSelectorDialogFragment(fragment);
    }

    @Override
    public void inject(AccountSearchDialogFragment fragment) {
      injectAccountSearchDialogFragment(fragment);
    }

    @Override
    public void inject(CopyBreachedPasswordDialogFragment fragment) {
      injectCopyBreachedPasswordDialogFragment(fragment);
    }

    @Override
    public void inject(AutofillNotificationListenerService service) {
      injectAutofillNotificationListenerService(service);
    }

    @Override
    public void inject(AutofillServiceOPlus service) {
      injectAutofillServiceOPlus(service);
    }

    @Override
    public void inject(AutofillServiceA11y service) {
      injectAutofillServiceA11y(service);
    }

    @Override
    public void inject(SecurityDashboardService service) {
      injectSecurityDashboardService(service);
    }

    @Override
    public void inject(AutofillWorkflow autofillWorkflow) {
      injectAutofillWorkflow(autofillWorkflow);
    }

    @Override
    public void inject(BootEventsReceiver bootEventsReceiver) {
      injectBootEventsReceiver(bootEventsReceiver);
    }

    @Override
    public void inject(ClipboardReceiver clipboardReceiver) {
      injectClipboardReceiver(clipboardReceiver);
    }

    @Override
    public void inject(SharingCenterListByStickyIdListAdapter adapter) {
      injectSharingCenterListByStickyIdListAdapter(adapter);
    }

    @Override
    public void inject(SharingCenterTabByStickyIdListAdapter adapter) {
      injectSharingCenterTabByStickyIdListAdapter(adapter);
    }

    @Override
    public void inject(SharingCenterPendingListAdapter adapter) {
      injectSharingCenterPendingListAdapter(adapter);
    }

    @Override
    public void inject(SharingCenterTabByItemListAdapter adapter) {
      injectSharingCenterTabByItemListAdapter(adapter);
    }

    @Override
    public void inject(SPDialog dialog) {
      injectSPDialog(dialog);
    }

    @Override
    public void inject(LoginSelectionDialogRecyclerAdapter adapter) {
      injectLoginSelectionDialogRecyclerAdapter(adapter);
    }

    @Override
    public void inject(SPItemsRecyclerAdapter adapter) {
      injectSPItemsRecyclerAdapter(adapter);
    }

    @Override
    public void inject(SeparatedRecyclerAdapter adapter) {
      injectSeparatedRecyclerAdapter(adapter);
    }

    @Override
    public void inject(SecurityDashboardRecyclerAdapter adapter) {
      injectSecurityDashboardRecyclerAdapter(adapter);
    }

    @Override
    public void inject(SecurityDashboardGroupRecyclerAdapter adapter) {
      injectSecurityDashboardGroupRecyclerAdapter(adapter);
    }

    @Override
    public void inject(FrwCheckDelegate frwCheckDelegate) {
      injectFrwCheckDelegate(frwCheckDelegate);
    }

    @Override
    public void inject(DiscoveredDeviceListAdapter adapter) {
      injectDiscoveredDeviceListAdapter(adapter);
    }

    @Override
    public void inject(LegacyAutofillEngine legacyAutofillEngine) {
      injectLegacyAutofillEngine(legacyAutofillEngine);
    }

    @Override
    public void inject(SpcSyncCallbackImplNoUnlockLib spcSyncCallbackImplNoUnlockLib) {
      injectSpcSyncCallbackImplNoUnlockLib(spcSyncCallbackImplNoUnlockLib);
    }

    @Override
    public void inject(AccountSearchAdapter adapter) {
      injectAccountSearchAdapter(adapter);
    }

    @Override
    public void inject(LoginSelectHelper loginSelectHelper) {
      injectLoginSelectHelper(loginSelectHelper);
    }

    @Override
    public void inject(FaviconLoader faviconLoader) {
      injectFaviconLoader(faviconLoader);
    }

    @Override
    public void inject(CyvaTroCredentialProviderService cyvaTroCredentialProviderService) {
      injectCyvaTroCredentialProviderService(cyvaTroCredentialProviderService);
    }

    @Override
    public void inject(LicenseActivationFlow licenseActivationFlow) {
      injectLicenseActivationFlow(licenseActivationFlow);
    }

    @Override
    public void inject(LoginSelectionDialog loginSelectionDialog) {
      injectLoginSelectionDialog(loginSelectionDialog);
    }

    @Override
    public void inject(BrowserSelectionDialog browserSelectionDialog) {
      injectBrowserSelectionDialog(browserSelectionDialog);
    }

    @Override
    public void inject(AppSelectionDialog appSelectionDialog) {
      injectAppSelectionDialog(appSelectionDialog);
    }

    @Override
    public void inject(DefaultBrowserSelectionDialog defaultBrowserSelectionDialog) {
      injectDefaultBrowserSelectionDialog(defaultBrowserSelectionDialog);
    }

    /**
     * Builds a new tester on every call rather than caching it; whether its
     * AutofillAPICompetitiveManager is shared depends on how that provider is bound.
     */
    public AutofillLogReplayTester autofillLogReplayTester() {
      return new AutofillLogReplayTester((AutofillAPICompetitiveManager) autofillAPICompetitiveManagerProvider.get(), pkgInfoManager());
    }

    /**
     * Fills the application's members one by one; each get() may build its object and that
     * object's dependencies on first use, so this call can be the point where much of the graph is
     * first constructed.
     */
    public final CyvaTroApp injectCyvaTroApp(CyvaTroApp instance) {
      CyvaTroApp_MembersInjector.injectSettingsPref(instance, (SettingsPref) settingsPrefProvider.get());
      // The ActivityManager is fetched straight from the module on each injection, not through a
      // Provider field.
      CyvaTroApp_MembersInjector.injectActivityManager(instance, AndroidModule_GetActivityManagerFactory.getActivityManager(androidModule));
      CyvaTroApp_MembersInjector.injectAutofillManager(instance, (AutofillManager) autofillManagerProvider.get());
      CyvaTroApp_MembersInjector.injectSpAppManager(instance, (SpAppManager) spAppManagerProvider.get());
      CyvaTroApp_MembersInjector.injectSpcManager(instance, (SpcManager) spcManagerProvider.get());
      CyvaTroApp_MembersInjector.injectSharedItemManager(instance, (SharedItemManager) sharedItemManagerProvider.get());
      CyvaTroApp_MembersInjector.injectDiscovery(instance, (Discovery) discoveryProvider.get());
      CyvaTroApp_MembersInjector.injectSpNotificationManager(instance, (SpNotificationManager) spNotificationManagerProvider.get());
      CyvaTroApp_MembersInjector.injectConnection(instance, (Connection) connectionProvider.get());
      CyvaTroApp_MembersInjector.injectDialogContextProvider(instance, (DialogContextProvider) dialogContextProvider.get());
      CyvaTroApp_MembersInjector.injectFabManager(instance, (FabManager) fabManagerProvider.get());
      CyvaTroApp_MembersInjector.injectTrackingManager(instance, (TrackingManager) trackingManagerProvider.get());
      // Returns the same instance it was given, so callers can inject and use it in one
      // expression.
      return instance;
    }

    /**
     * Members declared on the SpActivity base are set before those declared on ExpirationActivity,
     * so nothing in the subclass step can rely on a base member still being unset.
     */
    public final ExpirationActivity injectExpirationActivity(ExpirationActivity instance) {
      SpActivity_MembersInjector.injectSettingsPref(instance, (SettingsPref) settingsPrefProvider.get());
      ExpirationActivity_MembersInjector.injectSpcManager(instance, (SpcManager) spcManagerProvider.get());
      return instance;
    }

    /**
     * Base FrwAbstractActivity members (brand configuration, settings, tracking) are set first,
     * then the members specific to this step; the other Frw activities below repeat the same base
     * sequence.
     */
    public final FrwActivity_4 injectFrwActivity_4(FrwActivity_4 instance) {
      // The brand configuration comes from a direct module call on every injection rather than
      // from a Provider field.
      FrwAbstractActivity_MembersInjector.injectBrandConfiguration(instance, BrandModule_GetBrandConfigurationFactory.getBrandConfiguration(brandModule));
      FrwAbstractActivity_MembersInjector.injectSettingsPref(instance, (SettingsPref) settingsPrefProvider.get());
      FrwAbstractActivity_MembersInjector.injectTrackingManager(instance, (TrackingManager) trackingManagerProvider.get());
      FrwActivity_4_MembersInjector.injectSpAppManager(instance, (SpAppManager) spAppManagerProvider.get());
      FrwActivity_4_MembersInjector.injectFrwSyncController(instance, (FrwSyncController) frwSyncControllerProvider.get());
      return instance;
    }

    public final FrwActivity_3_3 injectFrwActivity_3_3(FrwActivity_3_3 instance) {
      FrwAbstractActivity_MembersInjector.injectBrandConfiguration(instance, BrandModule_GetBrandConfigurationFactory.getBrandConfiguration(brandModule));
      FrwAbstractActivity_MembersInjector.injectSettingsPref(instance, (SettingsPref) settingsPrefProvider.get());
      FrwAbstractActivity_MembersInjector.injectTrackingManager(instance, (TrackingManager) trackingManagerProvider.get());
      FrwActivity_3_3_MembersInjector.injectConnection(instance, (Connection) connectionProvider.get());
      // This screen receives its invoker from frwInvoker(), while FrwActivity_3_2 takes a
      // StickyFrwInvoker from stickyFrwInvokerProvider; the two sources are separate, so changing
      // how one is bound does not change the other.
      FrwActivity_3_3_MembersInjector.injectFrwInvoker(instance, frwInvoker());
      FrwActivity_3_3_MembersInjector.injectFrwCreateController(instance, (FrwCreateController) frwCreateControllerProvider.get());
      return instance;
    }

    public final FrwActivity_3_4 injectFrwActivity_3_4(FrwActivity_3_4 instance) {
      FrwAbstractActivity_MembersInjector.injectBrandConfiguration(instance, BrandModule_GetBrandConfigurationFactory.getBrandConfiguration(brandModule));
      FrwAbstractActivity_MembersInjector.injectSettingsPref(instance, (SettingsPref) settingsPrefProvider.get());
      FrwAbstractActivity_MembersInjector.injectTrackingManager(instance, (TrackingManager) trackingManagerProvider.get());
      FrwActivity_3_4_MembersInjector.injectConnection(instance, (Connection) connectionProvider.get());
      FrwActivity_3_4_MembersInjector.injectFrwInvoker(instance, frwInvoker());
      FrwActivity_3_4_MembersInjector.injectFrwCreateController(instance, (FrwCreateController) frwCreateControllerProvider.get());
      // Only this step and FrwActivity_4 receive both a create-side and a sync-side controller;
      // keep them in step if either controller's binding changes.
      FrwActivity_3_4_MembersInjector.injectFrwSyncController(instance, (FrwSyncController) frwSyncControllerProvider.get());
      return instance;
    }

    public final FrwActivity_3_2 injectFrwActivity_3_2(FrwActivity_3_2 instance) {
      FrwAbstractActivity_MembersInjector.injectBrandConfiguration(instance, BrandModule_GetBrandConfigurationFactory.getBrandConfiguration(brandModule));
      FrwAbstractActivity_MembersInjector.injectSettingsPref(instance, (SettingsPref) settingsPrefProvider.get());
      FrwAbstractActivity_MembersInjector.injectTrackingManager(instance, (TrackingManager) trackingManagerProvider.get());
      FrwActivity_3_2_MembersInjector.injectConnection(instance, (Connection) connectionProvider.get());
      FrwActivity_3_2_MembersInjector.injectFrwCreateController(instance, (FrwCreateController) frwCreateControllerProvider.get());
      // Unlike FrwActivity_3_3 and FrwActivity_3_4, the invoker here is read from
      // stickyFrwInvokerProvider and cast to StickyFrwInvoker.
      FrwActivity_3_2_MembersInjector.injectFrwInvoker(instance, (StickyFrwInvoker) stickyFrwInvokerProvider.get());
      return instance;
    }

    public final SharingCenterListByItemFragment injectSharingCenterListByItemFragment(
        SharingCenterListByItemFragment instance) {
      // The member named faviconLoader is filled with an IconToViewLoader from
      // iconToViewLoaderProvider, not with a FaviconLoader.
      SharingCenterListByItemFragment_MembersInjector.injectFaviconLoader(instance, (IconToViewLoader) iconToViewLoaderProvider.get());
      SharingCenterListByItemFragment_MembersInjector.injectSharedItemManager(instance, (SharedItemManager) sharedItemManagerProvider.get());
      return instance;
    }

    /**
     * Needs six collaborators, including both the sync manager and the shared item manager; any of
     * their providers being unassigned fails the whole injection at that line.
     */
    public final SharingCenterFragment injectSharingCenterFragment(SharingCenterFragment instance) {
      SharingCenterFragment_MembersInjector.injectDefaultPref(instance, (DefaultPref) defaultPrefProvider.get());
      SharingCenterFragment_MembersInjector.injectFeedbackSlateController(instance, (FeedbackSlateController) feedbackSlateControllerProvider.get());
      SharingCenterFragment_MembersInjector.injectDatabaseDamageDialog(instance, (DatabaseDamageDialog) databaseDamageDialogProvider.get());
      SharingCenterFragment_MembersInjector.injectSharedItemManager(instance, (SharedItemManager) sharedItemManagerProvider.get());
      SharingCenterFragment_MembersInjector.injectSpcManager(instance, (SpcManager) spcManagerProvider.get());
      SharingCenterFragment_MembersInjector.injectSyncManager(instance, (SyncManager) syncManagerProvider.get());
      return instance;
    }

    public final SharingCenterPendingFragment injectSharingCenterPendingFragment(
        SharingCenterPendingFragment instance) {
      SharingCenterPendingFragment_MembersInjector.injectSharedItemManager(instance, (SharedItemManager) sharedItemManagerProvider.get());
      SharingCenterPendingFragment_MembersInjector.injectSpAppManager(instance, (SpAppManager) spAppManagerProvider.get());
      SharingCenterPendingFragment_MembersInjector.injectSyncManager(instance, (SyncManager) syncManagerProvider.get());
      return instance;
    }

    /**
     * The context passed in is the Application from the module, so the controller holds a context
     * that lives as long as the process rather than a screen.
     */
    public final FeedbackSendController injectFeedbackSendController(FeedbackSendController instance) {
      FeedbackSendController_MembersInjector.injectContext(instance, AndroidModule_GetApplicationFactory.getApplication(androidModule));
      FeedbackSendController_MembersInjector.injectDevice(instance, (Device) deviceProvider.get());
      // Feedback preferences come from a method call, not a Provider field, so each injection asks
      // for them anew.
      FeedbackSendController_MembersInjector.injectFeedbackPreferences(instance, feedbackPreferences());
      FeedbackSendController_MembersInjector.injectSpcManager(instance, (SpcManager) spcManagerProvider.get());
      return instance;
    }

    /**
     * The send controller is obtained through feedbackSendController() instead of a Provider
     * field, so no field in this component holds it for reuse across fragments.
     */
    public final FeedbackFragment injectFeedbackFragment(FeedbackFragment instance) {
      FeedbackFragment_MembersInjector.injectFeedbackSendController(instance, feedbackSendController());
      FeedbackFragment_MembersInjector.injectFeedbackSlateController(instance, (FeedbackSlateController) feedbackSlateControllerProvider.get());
      FeedbackFragment_MembersInjector.injectMenuIconsHelper(instance, (MenuIconsHelper) menuIconsHelperProvider.get());
      return instance;
    }
  }
}
