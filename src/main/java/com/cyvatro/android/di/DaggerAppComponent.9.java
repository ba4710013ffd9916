package com.cyvatro.android.di;

import com.cyvatro.android.activity.frw.FrwCheckDelegate;
import com.cyvatro.android.activity.frw.FrwCheckDelegate_MembersInjector;
import com.cyvatro.android.activity.mydata.MenuIconsHelper;
import com.cyvatro.android.apps.AndroidAppLauncher;
import com.cyvatro.android.autofill.AccessibilityServiceHelper;
import com.cyvatro.android.autofill.AutofillData;
import com.cyvatro.android.autofill.AutofillManager;
import com.cyvatro.android.autofill.apis.a11y.AutofillServiceA11y;
import com.cyvatro.android.autofill.apis.a11y.AutofillServiceA11y_MembersInjector;
import com.cyvatro.android.autofill.apis.a11y.AutofillWorkflow;
import com.cyvatro.android.autofill.apis.a11y.AutofillWorkflow_MembersInjector;
import com.cyvatro.android.autofill.apis.oreo.AutofillServiceOPlus;
import com.cyvatro.android.autofill.apis.oreo.AutofillServiceOPlus_MembersInjector;
import com.cyvatro.android.autofill.legacy.AutofillAPICompetitiveManager;
import com.cyvatro.android.autofill.otp.AutofillNotificationListenerService;
import com.cyvatro.android.autofill.otp.AutofillNotificationListenerService_MembersInjector;
import com.cyvatro.android.autofill.otp.OtpCodes;
import com.cyvatro.android.core.BootEventsReceiver;
import com.cyvatro.android.core.BootEventsReceiver_MembersInjector;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.data.SpItemManager;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.fab.FabManager;
import com.cyvatro.android.fragment.accountsearch.AccountSearchDialogFragment;
import com.cyvatro.android.fragment.accountsearch.AccountSearchDialogFragment_MembersInjector;
import com.cyvatro.android.fragment.loginselector.LoginSelectorDialogFragment;
import com.cyvatro.android.fragment.loginselector.LoginSelectorDialogFragment_MembersInjector;
import com.cyvatro.android.fragment.securitydashboard.CopyBreachedPasswordDialogFragment;
import com.cyvatro.android.fragment.securitydashboard.CopyBreachedPasswordDialogFragment_MembersInjector;
import com.cyvatro.android.fragment.securitydashboard.SecurityDashboardAllowDwmNotificationsDialogFragment;
import com.cyvatro.android.fragment.securitydashboard.SecurityDashboardAllowDwmNotificationsDialogFragment_MembersInjector;
import com.cyvatro.android.fragment.securitydashboard.SecurityDashboardFragment;
import com.cyvatro.android.fragment.securitydashboard.SecurityDashboardFragment_MembersInjector;
import com.cyvatro.android.fragment.securitydashboard.SecurityDashboardGroupListFragment_MembersInjector;
import com.cyvatro.android.fragment.securitydashboard.SecurityDashboardListFragment_MembersInjector;
import com.cyvatro.android.fragment.securitydashboard.insight_list.SecurityDashboardCriticalInsightListFragment;
import com.cyvatro.android.fragment.securitydashboard.insight_list.SecurityDashboardHighInsightListFragment;
import com.cyvatro.android.fragment.securitydashboard.insight_list.SecurityDashboardMediumInsightListFragment;
import com.cyvatro.android.fragment.securitydashboard.issue_list.SecurityDashboardDarkWebListFragment;
import com.cyvatro.android.fragment.securitydashboard.issue_list.SecurityDashboardExpiredListFragment;
import com.cyvatro.android.fragment.securitydashboard.issue_list.SecurityDashboardIgnoredListFragment;
import com.cyvatro.android.fragment.securitydashboard.issue_list.SecurityDashboardReusedListFragment;
import com.cyvatro.android.fragment.securitydashboard.issue_list.SecurityDashboardWeakListFragment;
import com.cyvatro.android.fragment.securitydashboard.security_info.SecurityDashboardSecurityInfoFragment;
import com.cyvatro.android.fragment.securitydashboard.security_info.SecurityDashboardSecurityInfoFragment_MembersInjector;
import com.cyvatro.android.fragment.sharing.SharingCenterTabByStickyIdFragment;
import com.cyvatro.android.fragment.sharing.SharingCenterTabByStickyIdFragment_MembersInjector;
import com.cyvatro.android.license.PostPurchaseLicenseWaitCoordinator;
import com.cyvatro.android.misc.ClipboardReceiver;
import com.cyvatro.android.misc.ClipboardReceiver_MembersInjector;
import com.cyvatro.android.misc.Connection;
import com.cyvatro.android.misc.drawables.SPItemsDrawables;
import com.cyvatro.android.misc.favicons.FaviconLoader;
import com.cyvatro.android.misc.favicons.FaviconLoader_MembersInjector;
import com.cyvatro.android.misc.favicons.FaviconRepository;
import com.cyvatro.android.misc.favicons.IconToViewLoader;
import com.cyvatro.android.notifications.SpNotificationManager;
import com.cyvatro.android.securitydashboard.RenewDwmNowManager;
import com.cyvatro.android.securitydashboard.SecurityDashboardDataRefresher;
import com.cyvatro.android.securitydashboard.SecurityDashboardManager;
import com.cyvatro.android.securitydashboard.SecurityDashboardService;
import com.cyvatro.android.securitydashboard.SecurityDashboardService_MembersInjector;
import com.cyvatro.android.spsl.SharedItemManager;
import com.cyvatro.android.sync.SyncManager;
import com.cyvatro.localsync.discovery.devicesdialog.DiscoveredDeviceListAdapter;
import com.cyvatro.localsync.discovery.devicesdialog.DiscoveredDeviceListAdapter_MembersInjector;
import dagger.internal.Provider;

/**
 * Outer holder only; all injection goes through the nested AppComponentImpl, which implements
 * AppComponent.
 */
public final class DaggerAppComponent {

    /*
     * Injects dependencies into fragments, services, receivers and other components,
     * using the providers it keeps as fields.
     */
    public static final class AppComponentImpl implements AppComponent {
        /**
         * The providers are held as raw Provider, so every get() in this class is cast to the type
         * the injector expects. A provider that yields another type fails with ClassCastException
         * only when the inject method runs, not when the field is assigned. These fields are
         * public and not final, so each one must be set before any inject method reads it, or its
         * get() call throws NullPointerException.
         */
        public Provider accessibilityServiceHelperProvider;
        public Provider androidAppLauncherProvider;
        public Provider autofillAPICompetitiveManagerProvider;
        public Provider autofillDataProvider;
        public Provider autofillManagerProvider;
        public Provider connectionProvider;
        public Provider fabManagerProvider;
        public Provider faviconRepositoryProvider;
        public Provider iconToViewLoaderProvider;
        public Provider menuIconsHelperProvider;
        public Provider otpCodesProvider;
        public Provider postPurchaseLicenseWaitCoordinatorProvider;
        public Provider renewDwmNowManagerProvider;
        public Provider sPItemsDrawablesProvider;
        public Provider securityDashboardDataRefresherProvider;
        public Provider securityDashboardManagerProvider;
        public Provider settingsPrefProvider;
        public Provider sharedItemManagerProvider;
        public Provider spAppManagerProvider;
        public Provider spItemManagerProvider;
        public Provider spNotificationManagerProvider;
        public Provider syncManagerProvider;
        /**
         * Unlike the providers, the module field is final. The PowerManager, Application and
         * AlarmManager injected below are read from it through static factory calls each time an
         * inject method runs, with no stored provider behind them.
         */
        public final AndroidModule androidModule;

        /**
         * Each inject method sets fields on the instance it is given and returns that same
         * reference, so a caller can inject and use the result in one expression. The instance
         * itself is never replaced.
         */
        public final SharingCenterTabByStickyIdFragment injectSharingCenterTabByStickyIdFragment(SharingCenterTabByStickyIdFragment instance) {
            SharingCenterTabByStickyIdFragment_MembersInjector.injectSharedItemManager(instance, (SharedItemManager) sharedItemManagerProvider.get());
            return instance;
        }

        /**
         * Fields are set in the listed order, each from its own get() call made at that point.
         * Unlike the list fragments, this fragment also receives the RenewDwmNowManager, the
         * PostPurchaseLicenseWaitCoordinator and the SecurityDashboardDataRefresher.
         */
        public final SecurityDashboardFragment injectSecurityDashboardFragment(SecurityDashboardFragment instance) {
            SecurityDashboardFragment_MembersInjector.injectSecurityDashboardManager(instance, (SecurityDashboardManager) securityDashboardManagerProvider.get());
            SecurityDashboardFragment_MembersInjector.injectRenewDwmNowManager(instance, (RenewDwmNowManager) renewDwmNowManagerProvider.get());
            SecurityDashboardFragment_MembersInjector.injectPostPurchaseLicenseWaitCoordinator(instance, (PostPurchaseLicenseWaitCoordinator) postPurchaseLicenseWaitCoordinatorProvider.get());
            SecurityDashboardFragment_MembersInjector.injectSecurityDashboardDataRefresher(instance, (SecurityDashboardDataRefresher) securityDashboardDataRefresherProvider.get());
            SecurityDashboardFragment_MembersInjector.injectMenuIconsHelper(instance, (MenuIconsHelper) menuIconsHelperProvider.get());
            return instance;
        }

        /**
         * The Critical, High and DarkWeb fragments all go through
         * SecurityDashboardGroupListFragment_MembersInjector. A field added to that injector has
         * to be set in each of these three methods.
         */
        public final SecurityDashboardCriticalInsightListFragment injectSecurityDashboardCriticalInsightListFragment(SecurityDashboardCriticalInsightListFragment instance) {
            SecurityDashboardGroupListFragment_MembersInjector.injectSecurityDashboardManager(instance, (SecurityDashboardManager) securityDashboardManagerProvider.get());
            SecurityDashboardGroupListFragment_MembersInjector.injectMenuIconsHelper(instance, (MenuIconsHelper) menuIconsHelperProvider.get());
            return instance;
        }

        /**
         * The Medium, Weak, Reused, Expired and Ignored fragments share
         * SecurityDashboardListFragment_MembersInjector instead. Medium sits with this group, not
         * with Critical and High, so edits to the group-list injector do not reach it.
         */
        public final SecurityDashboardMediumInsightListFragment injectSecurityDashboardMediumInsightListFragment(SecurityDashboardMediumInsightListFragment instance) {
            SecurityDashboardListFragment_MembersInjector.injectSecurityDashboardManager(instance, (SecurityDashboardManager) securityDashboardManagerProvider.get());
            SecurityDashboardListFragment_MembersInjector.injectMenuIconsHelper(instance, (MenuIconsHelper) menuIconsHelperProvider.get());
            return instance;
        }

        public final SecurityDashboardHighInsightListFragment injectSecurityDashboardHighInsightListFragment(SecurityDashboardHighInsightListFragment instance) {
            SecurityDashboardGroupListFragment_MembersInjector.injectSecurityDashboardManager(instance, (SecurityDashboardManager) securityDashboardManagerProvider.get());
            SecurityDashboardGroupListFragment_MembersInjector.injectMenuIconsHelper(instance, (MenuIconsHelper) menuIconsHelperProvider.get());
            return instance;
        }

        public final SecurityDashboardDarkWebListFragment injectSecurityDashboardDarkWebListFragment(SecurityDashboardDarkWebListFragment instance) {
            SecurityDashboardGroupListFragment_MembersInjector.injectSecurityDashboardManager(instance, (SecurityDashboardManager) securityDashboardManagerProvider.get());
            SecurityDashboardGroupListFragment_MembersInjector.injectMenuIconsHelper(instance, (MenuIconsHelper) menuIconsHelperProvider.get());
            return instance;
        }

        public final SecurityDashboardWeakListFragment injectSecurityDashboardWeakListFragment(SecurityDashboardWeakListFragment instance) {
            SecurityDashboardListFragment_MembersInjector.injectSecurityDashboardManager(instance, (SecurityDashboardManager) securityDashboardManagerProvider.get());
            SecurityDashboardListFragment_MembersInjector.injectMenuIconsHelper(instance, (MenuIconsHelper) menuIconsHelperProvider.get());
            return instance;
        }

        public final SecurityDashboardReusedListFragment injectSecurityDashboardReusedListFragment(SecurityDashboardReusedListFragment instance) {
            SecurityDashboardListFragment_MembersInjector.injectSecurityDashboardManager(instance, (SecurityDashboardManager) securityDashboardManagerProvider.get());
            SecurityDashboardListFragment_MembersInjector.injectMenuIconsHelper(instance, (MenuIconsHelper) menuIconsHelperProvider.get());
            return instance;
        }

        public final SecurityDashboardExpiredListFragment injectSecurityDashboardExpiredListFragment(SecurityDashboardExpiredListFragment instance) {
            SecurityDashboardListFragment_MembersInjector.injectSecurityDashboardManager(instance, (SecurityDashboardManager) securityDashboardManagerProvider.get());
            SecurityDashboardListFragment_MembersInjector.injectMenuIconsHelper(instance, (MenuIconsHelper) menuIconsHelperProvider.get());
            return instance;
        }

        public final SecurityDashboardIgnoredListFragment injectSecurityDashboardIgnoredListFragment(SecurityDashboardIgnoredListFragment instance) {
            SecurityDashboardListFragment_MembersInjector.injectSecurityDashboardManager(instance, (SecurityDashboardManager) securityDashboardManagerProvider.get());
            SecurityDashboardListFragment_MembersInjector.injectMenuIconsHelper(instance, (MenuIconsHelper) menuIconsHelperProvider.get());
            return instance;
        }

        /**
         * This dialog gets only the SecurityDashboardManager, with no MenuIconsHelper.
         */
        public final SecurityDashboardAllowDwmNotificationsDialogFragment injectSecurityDashboardAllowDwmNotificationsDialogFragment(SecurityDashboardAllowDwmNotificationsDialogFragment instance) {
            SecurityDashboardAllowDwmNotificationsDialogFragment_MembersInjector.injectSecurityDashboardManager(instance, (SecurityDashboardManager) securityDashboardManagerProvider.get());
            return instance;
        }

        public final SecurityDashboardSecurityInfoFragment injectSecurityDashboardSecurityInfoFragment(SecurityDashboardSecurityInfoFragment instance) {
            SecurityDashboardSecurityInfoFragment_MembersInjector.injectSpAppManager(instance, (SpAppManager) spAppManagerProvider.get());
            SecurityDashboardSecurityInfoFragment_MembersInjector.injectSecurityDashboardManager(instance, (SecurityDashboardManager) securityDashboardManagerProvider.get());
            // The member called injectFaviconLoader here takes an IconToViewLoader. It is not the
            // FaviconLoader class that the last inject method in this component fills in.
            // LoginSelectorDialogFragment receives the same type the same way.
            SecurityDashboardSecurityInfoFragment_MembersInjector.injectFaviconLoader(instance, (IconToViewLoader) iconToViewLoaderProvider.get());
            SecurityDashboardSecurityInfoFragment_MembersInjector.injectSpItemsDrawables(instance, (SPItemsDrawables) sPItemsDrawablesProvider.get());
            SecurityDashboardSecurityInfoFragment_MembersInjector.injectAndroidAppLauncher(instance, (AndroidAppLauncher) androidAppLauncherProvider.get());
            return instance;
        }

        public final LoginSelectorDialogFragment injectLoginSelectorDialogFragment(LoginSelectorDialogFragment instance) {
            LoginSelectorDialogFragment_MembersInjector.injectSpItemDrawables(instance, (SPItemsDrawables) sPItemsDrawablesProvider.get());
            LoginSelectorDialogFragment_MembersInjector.injectFaviconLoader(instance, (IconToViewLoader) iconToViewLoaderProvider.get());
            LoginSelectorDialogFragment_MembersInjector.injectSpItemManager(instance, (SpItemManager) spItemManagerProvider.get());
            return instance;
        }

        public final AccountSearchDialogFragment injectAccountSearchDialogFragment(AccountSearchDialogFragment instance) {
            AccountSearchDialogFragment_MembersInjector.injectSpAppManager(instance, (SpAppManager) spAppManagerProvider.get());
            AccountSearchDialogFragment_MembersInjector.injectSpItemManager(instance, (SpItemManager) spItemManagerProvider.get());
            return instance;
        }

        public final CopyBreachedPasswordDialogFragment injectCopyBreachedPasswordDialogFragment(CopyBreachedPasswordDialogFragment instance) {
            CopyBreachedPasswordDialogFragment_MembersInjector.injectSpAppManager(instance, (SpAppManager) spAppManagerProvider.get());
            CopyBreachedPasswordDialogFragment_MembersInjector.injectSecurityDashboardManager(instance, (SecurityDashboardManager) securityDashboardManagerProvider.get());
            CopyBreachedPasswordDialogFragment_MembersInjector.injectAndroidAppLauncher(instance, (AndroidAppLauncher) androidAppLauncherProvider.get());
            return instance;
        }

        public final FrwCheckDelegate injectFrwCheckDelegate(FrwCheckDelegate instance) {
            FrwCheckDelegate_MembersInjector.injectSpAppManager(instance, (SpAppManager) spAppManagerProvider.get());
            // The FRW invoker comes from frwInvoker() on this component, not from a provider
            // field. That method is called again for every delegate injected here.
            FrwCheckDelegate_MembersInjector.injectFrwInvoker(instance, frwInvoker());
            FrwCheckDelegate_MembersInjector.injectSettingsPref(instance, (SettingsPref) settingsPrefProvider.get());
            return instance;
        }

        public final AutofillNotificationListenerService injectAutofillNotificationListenerService(AutofillNotificationListenerService instance) {
            // OtpCodes reaches both this notification listener and AutofillServiceA11y through the
            // same provider field. Whether they share one object depends on what that provider's
            // get() returns.
            AutofillNotificationListenerService_MembersInjector.injectOtpCodes(instance, (OtpCodes) otpCodesProvider.get());
            return instance;
        }

        /**
         * AutofillServiceOPlus gets AutofillData and FabManager. AutofillServiceA11y below gets
         * OtpCodes, AccessibilityServiceHelper and a PowerManager instead. Both share the
         * competitive manager, the autofill manager, the package info manager and SpAppManager, so
         * a change to any of those affects both services.
         */
        public final AutofillServiceOPlus injectAutofillServiceOPlus(AutofillServiceOPlus instance) {
            AutofillServiceOPlus_MembersInjector.injectAutofillAPICompetitiveManager(instance, (AutofillAPICompetitiveManager) autofillAPICompetitiveManagerProvider.get());
            AutofillServiceOPlus_MembersInjector.injectAutofillData(instance, (AutofillData) autofillDataProvider.get());
            AutofillServiceOPlus_MembersInjector.injectAutofillManager(instance, (AutofillManager) autofillManagerProvider.get());
            // pkgInfoManager() is likewise a component method, called once per injection. Both
            // autofill services obtain it this way rather than through a stored provider.
            AutofillServiceOPlus_MembersInjector.injectPkgInfoManager(instance, pkgInfoManager());
            AutofillServiceOPlus_MembersInjector.injectSpAppManager(instance, (SpAppManager) spAppManagerProvider.get());
            AutofillServiceOPlus_MembersInjector.injectFabManager(instance, (FabManager) fabManagerProvider.get());
            return instance;
        }

        public final AutofillServiceA11y injectAutofillServiceA11y(AutofillServiceA11y instance) {
            AutofillServiceA11y_MembersInjector.injectAutofillAPICompetitiveManager(instance, (AutofillAPICompetitiveManager) autofillAPICompetitiveManagerProvider.get());
            AutofillServiceA11y_MembersInjector.injectAutofillManager(instance, (AutofillManager) autofillManagerProvider.get());
            AutofillServiceA11y_MembersInjector.injectPkgInfoManager(instance, pkgInfoManager());
            AutofillServiceA11y_MembersInjector.injectOtpCodes(instance, (OtpCodes) otpCodesProvider.get());
            AutofillServiceA11y_MembersInjector.injectSpAppManager(instance, (SpAppManager) spAppManagerProvider.get());
            AutofillServiceA11y_MembersInjector.injectAccessibilityServiceHelper(instance, (AccessibilityServiceHelper) accessibilityServiceHelperProvider.get());
            // The PowerManager is fetched from androidModule on every injection of this service.
            AutofillServiceA11y_MembersInjector.injectPm(instance, AndroidModule_GetPowerManagerFactory.getPowerManager(androidModule));
            return instance;
        }

        public final SecurityDashboardService injectSecurityDashboardService(SecurityDashboardService instance) {
            SecurityDashboardService_MembersInjector.injectSecurityDashboardManager(instance, (SecurityDashboardManager) securityDashboardManagerProvider.get());
            SecurityDashboardService_MembersInjector.injectSecurityDashboardDataRefresher(instance, (SecurityDashboardDataRefresher) securityDashboardDataRefresherProvider.get());
            SecurityDashboardService_MembersInjector.injectSyncManager(instance, (SyncManager) syncManagerProvider.get());
            SecurityDashboardService_MembersInjector.injectSpAppManager(instance, (SpAppManager) spAppManagerProvider.get());
            SecurityDashboardService_MembersInjector.injectNotificationManager(instance, (SpNotificationManager) spNotificationManagerProvider.get());
            return instance;
        }

        public final AutofillWorkflow injectAutofillWorkflow(AutofillWorkflow instance) {
            // The injected Context is the Application obtained from androidModule, not the object
            // that hosts the workflow.
            AutofillWorkflow_MembersInjector.injectContext(instance, AndroidModule_GetApplicationFactory.getApplication(androidModule));
            AutofillWorkflow_MembersInjector.injectAutofillData(instance, (AutofillData) autofillDataProvider.get());
            AutofillWorkflow_MembersInjector.injectSpAppManager(instance, (SpAppManager) spAppManagerProvider.get());
            AutofillWorkflow_MembersInjector.injectSpItemManager(instance, (SpItemManager) spItemManagerProvider.get());
            AutofillWorkflow_MembersInjector.injectFabManager(instance, (FabManager) fabManagerProvider.get());
            return instance;
        }

        public final ClipboardReceiver injectClipboardReceiver(ClipboardReceiver instance) {
            ClipboardReceiver_MembersInjector.injectFabManager(instance, (FabManager) fabManagerProvider.get());
            return instance;
        }

        public final BootEventsReceiver injectBootEventsReceiver(BootEventsReceiver instance) {
            // The AlarmManager comes straight from androidModule, while the AutofillManager and
            // SettingsPref come through provider fields. The module and both providers must
            // therefore be ready before the boot receiver is injected.
            BootEventsReceiver_MembersInjector.injectAlarmManager(instance, AndroidModule_GetAlarmManagerFactory.getAlarmManager(androidModule));
            BootEventsReceiver_MembersInjector.injectAutofillManager(instance, (AutofillManager) autofillManagerProvider.get());
            BootEventsReceiver_MembersInjector.injectSettingsPref(instance, (SettingsPref) settingsPrefProvider.get());
            return instance;
        }

        public final DiscoveredDeviceListAdapter injectDiscoveredDeviceListAdapter(DiscoveredDeviceListAdapter instance) {
            DiscoveredDeviceListAdapter_MembersInjector.injectSpitemDrawables(instance, (SPItemsDrawables) sPItemsDrawablesProvider.get());
            return instance;
        }

        /**
         * FaviconLoader is filled with its repository and a Connection here. The fragments above
         * that show icons take an IconToViewLoader instead, so changes to this method do not reach
         * them.
         */
        public final FaviconLoader injectFaviconLoader(FaviconLoader instance) {
            FaviconLoader_MembersInjector.injectFaviconRepository(instance, (FaviconRepository) faviconRepositoryProvider.get());
            FaviconLoader_MembersInjector.injectConnection(instance, (Connection) connectionProvider.get());
            return instance;
        }
    }
}
