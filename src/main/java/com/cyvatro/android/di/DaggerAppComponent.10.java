package com.cyvatro.android.di;
import com.cyvatro.android.apps.AndroidAppLauncher;
import com.cyvatro.android.apps.PackageManagerHelper;
import com.cyvatro.android.autofill.legacy.LegacyAutofillEngine;
import com.cyvatro.android.autofill.legacy.LegacyAutofillEngine_MembersInjector;
import com.cyvatro.android.callbacks.LoginSelectHelper;
import com.cyvatro.android.callbacks.LoginSelectHelper_MembersInjector;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.data.SpItemManager;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.credentials.CredentialManager;
import com.cyvatro.android.credentials.CyvaTroCredentialProviderService;
import com.cyvatro.android.credentials.CyvaTroCredentialProviderService_MembersInjector;
import com.cyvatro.android.dialogs.DatabaseDamageDialog;
import com.cyvatro.android.dialogs.listdialog.AppSelectionDialog;
import com.cyvatro.android.dialogs.listdialog.AppSelectionDialog_MembersInjector;
import com.cyvatro.android.dialogs.listdialog.BrowserSelectionBaseDialog_MembersInjector;
import com.cyvatro.android.dialogs.listdialog.BrowserSelectionDialog;
import com.cyvatro.android.dialogs.listdialog.DefaultBrowserSelectionDialog;
import com.cyvatro.android.dialogs.listdialog.LoginSelectionDialog;
import com.cyvatro.android.dialogs.listdialog.LoginSelectionDialogRecyclerAdapter;
import com.cyvatro.android.dialogs.listdialog.LoginSelectionDialogRecyclerAdapter_MembersInjector;
import com.cyvatro.android.dialogs.listdialog.LoginSelectionDialog_MembersInjector;
import com.cyvatro.android.fragment.accountsearch.AccountSearchAdapter;
import com.cyvatro.android.fragment.accountsearch.AccountSearchAdapter_MembersInjector;
import com.cyvatro.android.fragment.cc.authorization.AuthorizationRequestDialogFragment;
import com.cyvatro.android.fragment.cc.authorization.AuthorizedDialogFragment;
import com.cyvatro.android.fragment.feedback.FeedbackDialogFragment;
import com.cyvatro.android.fragment.securitydashboard.SecurityDashboardGroupRecyclerAdapter;
import com.cyvatro.android.fragment.securitydashboard.SecurityDashboardGroupRecyclerAdapter_MembersInjector;
import com.cyvatro.android.fragment.securitydashboard.SecurityDashboardRecyclerAdapter;
import com.cyvatro.android.fragment.securitydashboard.SecurityDashboardRecyclerAdapter_MembersInjector;
import com.cyvatro.android.fragment.securitydashboard.security_info.SecurityDashboardSecurityInfoListAdapter;
import com.cyvatro.android.fragment.sharing.SharingCenterHelper;
import com.cyvatro.android.fragment.sharing.SharingCenterListByStickyIdListAdapter;
import com.cyvatro.android.fragment.sharing.SharingCenterListByStickyIdListAdapter_MembersInjector;
import com.cyvatro.android.fragment.sharing.SharingCenterPendingListAdapter;
import com.cyvatro.android.fragment.sharing.SharingCenterPendingListAdapter_MembersInjector;
import com.cyvatro.android.fragment.sharing.SharingCenterTabByItemListAdapter;
import com.cyvatro.android.fragment.sharing.SharingCenterTabByItemListAdapter_MembersInjector;
import com.cyvatro.android.fragment.sharing.SharingCenterTabByStickyIdListAdapter;
import com.cyvatro.android.fragment.sharing.SharingCenterTabByStickyIdListAdapter_MembersInjector;
import com.cyvatro.android.license.LicenseActivationFlow;
import com.cyvatro.android.license.LicenseActivationFlow_MembersInjector;
import com.cyvatro.android.lists.SPItemsRecyclerAdapter;
import com.cyvatro.android.lists.SPItemsRecyclerAdapter_MembersInjector;
import com.cyvatro.android.lists.SeparatedRecyclerAdapter;
import com.cyvatro.android.lists.SeparatedRecyclerAdapter_MembersInjector;
import com.cyvatro.android.misc.SPDialog;
import com.cyvatro.android.misc.SPDialog_MembersInjector;
import com.cyvatro.android.misc.drawables.SPItemsDrawables;
import com.cyvatro.android.misc.favicons.IconToViewLoader;
import com.cyvatro.android.spc.api.impl.SpcSyncCallbackImplNoUnlockLib;
import com.cyvatro.android.spc.api.impl.SpcSyncCallbackImplNoUnlockLib_MembersInjector;
import com.cyvatro.android.spsl.SharedItemManager;
import com.cyvatro.android.sync.SyncManager;
import com.cyvatro.android.unlockdatabasehelper.UnlockDatabaseDialogsNoUnlocklib;
import dagger.internal.Provider;

/**
 * Holds the Dagger component implementation for the app. Every binding here is resolved at runtime
 * through Provider fields or AndroidModule factory calls, not through constructors.
 */
public final class DaggerAppComponent {

    /**
     * Fills the fields of objects that were created elsewhere. Each inject method writes into the
     * instance it is given and returns that same instance, so a caller can inject and use the
     * object in one expression.
     */
    public static final class AppComponentImpl implements AppComponent {
        /**
         * These providers are public and mutable, and none of them is assigned in this class. Each
         * must be set before any inject method that reads it runs. A provider that is still null
         * throws NullPointerException at its first get(). Whether get() hands back one shared
         * object or a new one each time depends on the provider stored in the field, not on the
         * inject methods.
         */
        public Provider spItemManagerProvider;
        public Provider databaseDamageDialogProvider;
        public Provider syncManagerProvider;
        public Provider spAppManagerProvider;
        public Provider unlockDatabaseDialogsNoUnlocklibProvider;
        public Provider settingsPrefProvider;
        public Provider iconToViewLoaderProvider;
        public Provider sharedItemManagerProvider;
        public Provider sPItemsDrawablesProvider;
        public Provider sharingCenterHelperProvider;
        public Provider packageManagerHelperProvider;
        public Provider androidAppLauncherProvider;
        public Provider credentialManagerProvider;

        /**
         * Application, PackageManager and Resources come from this module's factories on every
         * injection. They are not kept in a provider field, so each inject call asks the module
         * again.
         */
        public final AndroidModule androidModule;

        /**
         * These four overrides meet the AppComponent contract but set nothing. After the call, the
         * passed fragment or adapter is exactly as it was.
         */
        @Override
        public void inject(AuthorizationRequestDialogFragment fragment) {
        }

        @Override
        public void inject(AuthorizedDialogFragment fragment) {
        }

        @Override
        public void inject(FeedbackDialogFragment fragment) {
        }

        @Override
        public void inject(SecurityDashboardSecurityInfoListAdapter adapter) {
        }

        /**
         * The legacy autofill engine gets both the raw PackageManager from the module and the
         * PackageManagerHelper binding. These are two separate dependencies, so neither one stands
         * in for the other.
         */
        public final LegacyAutofillEngine injectLegacyAutofillEngine(LegacyAutofillEngine instance) {
            LegacyAutofillEngine_MembersInjector.injectContext(instance, AndroidModule_GetApplicationFactory.getApplication(androidModule));
            LegacyAutofillEngine_MembersInjector.injectPackageManager(instance, AndroidModule_GetPackageManagerFactory.getPackageManager(androidModule));
            // The providers are raw, so get() returns Object and every value is cast here. A
            // provider bound to the wrong type fails with ClassCastException at this line, not
            // when the field is later used.
            LegacyAutofillEngine_MembersInjector.injectPackageManagerHelper(instance, (PackageManagerHelper) packageManagerHelperProvider.get());
            LegacyAutofillEngine_MembersInjector.injectSettingsPref(instance, (SettingsPref) settingsPrefProvider.get());
            return instance;
        }

        /**
         * The sharing-center adapters each receive only the subset of icon, shared-item, helper
         * and drawable bindings they declare. Adding a dependency to one adapter does not reach
         * the others.
         */
        public final SharingCenterListByStickyIdListAdapter injectSharingCenterListByStickyIdListAdapter(SharingCenterListByStickyIdListAdapter instance) {
            SharingCenterListByStickyIdListAdapter_MembersInjector.injectFaviconLoader(instance, (IconToViewLoader) iconToViewLoaderProvider.get());
            SharingCenterListByStickyIdListAdapter_MembersInjector.injectSharedItemManager(instance, (SharedItemManager) sharedItemManagerProvider.get());
            SharingCenterListByStickyIdListAdapter_MembersInjector.injectSPitemDrawables(instance, (SPItemsDrawables) sPItemsDrawablesProvider.get());
            return instance;
        }

        public final SharingCenterTabByStickyIdListAdapter injectSharingCenterTabByStickyIdListAdapter(SharingCenterTabByStickyIdListAdapter instance) {
            SharingCenterTabByStickyIdListAdapter_MembersInjector.injectSharedItemManager(instance, (SharedItemManager) sharedItemManagerProvider.get());
            SharingCenterTabByStickyIdListAdapter_MembersInjector.injectSharingCenterHelper(instance, (SharingCenterHelper) sharingCenterHelperProvider.get());
            return instance;
        }

        public final SharingCenterPendingListAdapter injectSharingCenterPendingListAdapter(SharingCenterPendingListAdapter instance) {
            SharingCenterPendingListAdapter_MembersInjector.injectFaviconLoader(instance, (IconToViewLoader) iconToViewLoaderProvider.get());
            SharingCenterPendingListAdapter_MembersInjector.injectSPitemDrawables(instance, (SPItemsDrawables) sPItemsDrawablesProvider.get());
            return instance;
        }

        public final SharingCenterTabByItemListAdapter injectSharingCenterTabByItemListAdapter(SharingCenterTabByItemListAdapter instance) {
            SharingCenterTabByItemListAdapter_MembersInjector.injectFaviconLoader(instance, (IconToViewLoader) iconToViewLoaderProvider.get());
            SharingCenterTabByItemListAdapter_MembersInjector.injectSharedItemManager(instance, (SharedItemManager) sharedItemManagerProvider.get());
            SharingCenterTabByItemListAdapter_MembersInjector.injectSharingCenterHelper(instance, (SharingCenterHelper) sharingCenterHelperProvider.get());
            SharingCenterTabByItemListAdapter_MembersInjector.injectSPitemDrawables(instance, (SPItemsDrawables) sPItemsDrawablesProvider.get());
            return instance;
        }

        /**
         * The package-info dependency comes from a method on this component, not from a provider
         * field. It is requested anew on each injection.
         */
        public final LoginSelectHelper injectLoginSelectHelper(LoginSelectHelper instance) {
            LoginSelectHelper_MembersInjector.injectSpItemManager(instance, (SpItemManager) spItemManagerProvider.get());
            LoginSelectHelper_MembersInjector.injectPkgInfoManager(instance, pkgInfoManager());
            return instance;
        }

        /**
         * Six members are filled in one pass, including the sync manager and both database
         * dialogs. If any of the five providers used here is still null, injection stops partway.
         * The fields set before that point keep their values, and the rest stay unset.
         */
        public final SpcSyncCallbackImplNoUnlockLib injectSpcSyncCallbackImplNoUnlockLib(SpcSyncCallbackImplNoUnlockLib instance) {
            SpcSyncCallbackImplNoUnlockLib_MembersInjector.injectContext(instance, AndroidModule_GetApplicationFactory.getApplication(androidModule));
            SpcSyncCallbackImplNoUnlockLib_MembersInjector.injectBrandSyncDetails(instance, brandSyncDetails());
            SpcSyncCallbackImplNoUnlockLib_MembersInjector.injectSpAppManager(instance, (SpAppManager) spAppManagerProvider.get());
            SpcSyncCallbackImplNoUnlockLib_MembersInjector.injectUnlockDatabaseDialogs(instance, (UnlockDatabaseDialogsNoUnlocklib) unlockDatabaseDialogsNoUnlocklibProvider.get());
            SpcSyncCallbackImplNoUnlockLib_MembersInjector.injectDatabaseDamageDialog(instance, (DatabaseDamageDialog) databaseDamageDialogProvider.get());
            SpcSyncCallbackImplNoUnlockLib_MembersInjector.injectSyncManager(instance, (SyncManager) syncManagerProvider.get());
            return instance;
        }

        public final SPDialog injectSPDialog(SPDialog instance) {
            SPDialog_MembersInjector.injectSettingsPref(instance, (SettingsPref) settingsPrefProvider.get());
            return instance;
        }

        public final LoginSelectionDialogRecyclerAdapter injectLoginSelectionDialogRecyclerAdapter(LoginSelectionDialogRecyclerAdapter instance) {
            LoginSelectionDialogRecyclerAdapter_MembersInjector.injectSpItemDrawables(instance, (SPItemsDrawables) sPItemsDrawablesProvider.get());
            LoginSelectionDialogRecyclerAdapter_MembersInjector.injectFaviconLoader(instance, (IconToViewLoader) iconToViewLoaderProvider.get());
            LoginSelectionDialogRecyclerAdapter_MembersInjector.injectSpItemManager(instance, (SpItemManager) spItemManagerProvider.get());
            return instance;
        }

        /**
         * Resources are read from the module on each call, so every adapter instance gets whatever
         * the module returns at injection time.
         */
        public final SPItemsRecyclerAdapter injectSPItemsRecyclerAdapter(SPItemsRecyclerAdapter instance) {
            SPItemsRecyclerAdapter_MembersInjector.injectFaviconLoader(instance, (IconToViewLoader) iconToViewLoaderProvider.get());
            SPItemsRecyclerAdapter_MembersInjector.injectSpItemManager(instance, (SpItemManager) spItemManagerProvider.get());
            SPItemsRecyclerAdapter_MembersInjector.injectResources(instance, AndroidModule_GetResourcesFactory.getResources(androidModule));
            SPItemsRecyclerAdapter_MembersInjector.injectSpItemDrawables(instance, (SPItemsDrawables) sPItemsDrawablesProvider.get());
            return instance;
        }

        /**
         * Receives the same four bindings as SPItemsRecyclerAdapter, from the same sources. A
         * change to the list adapters' dependencies usually touches both methods.
         */
        public final SeparatedRecyclerAdapter injectSeparatedRecyclerAdapter(SeparatedRecyclerAdapter instance) {
            SeparatedRecyclerAdapter_MembersInjector.injectFaviconLoader(instance, (IconToViewLoader) iconToViewLoaderProvider.get());
            SeparatedRecyclerAdapter_MembersInjector.injectSpItemManager(instance, (SpItemManager) spItemManagerProvider.get());
            SeparatedRecyclerAdapter_MembersInjector.injectResources(instance, AndroidModule_GetResourcesFactory.getResources(androidModule));
            SeparatedRecyclerAdapter_MembersInjector.injectSpItemDrawables(instance, (SPItemsDrawables) sPItemsDrawablesProvider.get());
            return instance;
        }

        public final SecurityDashboardRecyclerAdapter injectSecurityDashboardRecyclerAdapter(SecurityDashboardRecyclerAdapter instance) {
            SecurityDashboardRecyclerAdapter_MembersInjector.injectFaviconLoader(instance, (IconToViewLoader) iconToViewLoaderProvider.get());
            SecurityDashboardRecyclerAdapter_MembersInjector.injectSpItemsDrawables(instance, (SPItemsDrawables) sPItemsDrawablesProvider.get());
            return instance;
        }

        public final SecurityDashboardGroupRecyclerAdapter injectSecurityDashboardGroupRecyclerAdapter(SecurityDashboardGroupRecyclerAdapter instance) {
            SecurityDashboardGroupRecyclerAdapter_MembersInjector.injectFaviconLoader(instance, (IconToViewLoader) iconToViewLoaderProvider.get());
            SecurityDashboardGroupRecyclerAdapter_MembersInjector.injectSpItemsDrawables(instance, (SPItemsDrawables) sPItemsDrawablesProvider.get());
            return instance;
        }

        public final AccountSearchAdapter injectAccountSearchAdapter(AccountSearchAdapter instance) {
            AccountSearchAdapter_MembersInjector.injectFaviconLoader(instance, (IconToViewLoader) iconToViewLoaderProvider.get());
            AccountSearchAdapter_MembersInjector.injectSpItemsDrawables(instance, (SPItemsDrawables) sPItemsDrawablesProvider.get());
            return instance;
        }

        /**
         * Android creates this credential provider service, so its fields stay unset until this
         * method runs. Any code in the service that reads the credential manager or app manager
         * must run after this injection.
         */
        public final CyvaTroCredentialProviderService injectCyvaTroCredentialProviderService(CyvaTroCredentialProviderService instance) {
            CyvaTroCredentialProviderService_MembersInjector.injectCredentialManager(instance, (CredentialManager) credentialManagerProvider.get());
            CyvaTroCredentialProviderService_MembersInjector.injectSpAppManager(instance, (SpAppManager) spAppManagerProvider.get());
            return instance;
        }

        public final LicenseActivationFlow injectLicenseActivationFlow(LicenseActivationFlow instance) {
            LicenseActivationFlow_MembersInjector.injectSpAppManager(instance, (SpAppManager) spAppManagerProvider.get());
            LicenseActivationFlow_MembersInjector.injectAndroidAppLauncher(instance, (AndroidAppLauncher) androidAppLauncherProvider.get());
            return instance;
        }

        /**
         * The accounts filter comes from a component method, not a provider. Each dialog therefore
         * gets whatever that method returns at the moment of injection.
         */
        public final LoginSelectionDialog injectLoginSelectionDialog(LoginSelectionDialog instance) {
            LoginSelectionDialog_MembersInjector.injectAccountsFilter(instance, accountsFilter());
            LoginSelectionDialog_MembersInjector.injectSpItemManager(instance, (SpItemManager) spItemManagerProvider.get());
            return instance;
        }

        /**
         * Only the member declared on the shared browser-selection base dialog is filled here.
         * Nothing specific to BrowserSelectionDialog is injected.
         */
        public final BrowserSelectionDialog injectBrowserSelectionDialog(BrowserSelectionDialog dialog) {
            BrowserSelectionBaseDialog_MembersInjector.injectPackageManagerHelper(dialog, (PackageManagerHelper) packageManagerHelperProvider.get());
            return dialog;
        }

        /**
         * Uses the base-dialog injector, the same one as injectBrowserSelectionDialog, so both
         * dialogs receive identical wiring from the same provider.
         */
        public final DefaultBrowserSelectionDialog injectDefaultBrowserSelectionDialog(DefaultBrowserSelectionDialog dialog) {
            BrowserSelectionBaseDialog_MembersInjector.injectPackageManagerHelper(dialog, (PackageManagerHelper) packageManagerHelperProvider.get());
            return dialog;
        }

        /**
         * AppSelectionDialog has its own members injector, yet it also gets only the
         * PackageManagerHelper binding.
         */
        public final AppSelectionDialog injectAppSelectionDialog(AppSelectionDialog dialog) {
            AppSelectionDialog_MembersInjector.injectPackageManagerHelper(dialog, (PackageManagerHelper) packageManagerHelperProvider.get());
            return dialog;
        }
    }
}
