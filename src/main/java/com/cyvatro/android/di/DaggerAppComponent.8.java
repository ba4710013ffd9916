package com.cyvatro.android.di;

import com.cyvatro.android.accounts.AccountsController;
import com.cyvatro.android.activity.autofill.AutofillEnableWorkflow;
import com.cyvatro.android.activity.exim.EximSourceSelectBaseFragment_MembersInjector;
import com.cyvatro.android.activity.exim.ExportSourceSelectFragment;
import com.cyvatro.android.activity.exim.ImportCompleteFragment;
import com.cyvatro.android.activity.exim.ImportCompleteFragment_MembersInjector;
import com.cyvatro.android.activity.exim.ImportNoCompatibleAppsErrorFragment;
import com.cyvatro.android.activity.exim.ImportNoCompatibleAppsErrorFragment_MembersInjector;
import com.cyvatro.android.activity.exim.ImportUnexpectedErrorFragment;
import com.cyvatro.android.activity.exim.ImportUnexpectedErrorFragment_MembersInjector;
import com.cyvatro.android.activity.fab.FABEnableWorkflow;
import com.cyvatro.android.activity.mydata.MenuIconsHelper;
import com.cyvatro.android.activity.preferences.SyncPreferenceFragment;
import com.cyvatro.android.activity.preferences.SyncPreferenceFragment_MembersInjector;
import com.cyvatro.android.activity.unlock.UnlockController;
import com.cyvatro.android.activity.unlock.protectionfragment.BaseUnlockFragment_MembersInjector;
import com.cyvatro.android.activity.unlock.protectionfragment.LockPatternFragment;
import com.cyvatro.android.activity.unlock.protectionfragment.LockPatternFragment_MembersInjector;
import com.cyvatro.android.activity.unlock.protectionfragment.MasterPasswordFragment;
import com.cyvatro.android.activity.unlock.protectionfragment.PinFragment;
import com.cyvatro.android.activity.unlock.protectionfragment.PinFragment_MembersInjector;
import com.cyvatro.android.activity.unlock.protectionfragment.SplashFragment;
import com.cyvatro.android.activity.unlock.protectionfragment.SplashFragment_MembersInjector;
import com.cyvatro.android.activity.unlock.protectionfragment.TFABypassCodeFragment;
import com.cyvatro.android.activity.unlock.protectionfragment.TFABypassCodeFragment_MembersInjector;
import com.cyvatro.android.activity.unlock.protectionfragment.TFACodeFragment;
import com.cyvatro.android.activity.unlock.protectionfragment.TFACodeFragment_MembersInjector;
import com.cyvatro.android.apps.AndroidAppLauncher;
import com.cyvatro.android.autofill.ContactlessAutofillManager;
import com.cyvatro.android.config.BrandModule;
import com.cyvatro.android.config.BrandModule_GetBrandConfigurationFactory;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.data.SpItemManager;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.credentials.CredentialManager;
import com.cyvatro.android.dialogs.DatabaseDamageDialog;
import com.cyvatro.android.exim.EximManager;
import com.cyvatro.android.fab.FabManager;
import com.cyvatro.android.feedback.FeedbackSlateController;
import com.cyvatro.android.fragment.AccountFragment_MembersInjector;
import com.cyvatro.android.fragment.ConfirmDeleteDialogHelper;
import com.cyvatro.android.fragment.MemoFragment;
import com.cyvatro.android.fragment.SPItemFragment_MembersInjector;
import com.cyvatro.android.fragment.WebAccountFragment;
import com.cyvatro.android.fragment.WebAccountFragment_MembersInjector;
import com.cyvatro.android.fragment.passwordgenerator.PasswordGeneratorDialogFragment;
import com.cyvatro.android.fragment.passwordgenerator.PasswordGeneratorDialogFragment_MembersInjector;
import com.cyvatro.android.fragment.passwordgenerator.PasswordGeneratorFragment;
import com.cyvatro.android.fragment.passwordgenerator.PasswordGeneratorFragment_MembersInjector;
import com.cyvatro.android.fragment.securitydashboard.SecurityDashboardHelper;
import com.cyvatro.android.fragment.sharing.SharingCenterHelper;
import com.cyvatro.android.fragment.sharing.SharingCenterListByStickyIdFragment;
import com.cyvatro.android.fragment.sharing.SharingCenterListByStickyIdFragment_MembersInjector;
import com.cyvatro.android.fragment.sharing.SharingCenterTabByItemFragment;
import com.cyvatro.android.fragment.sharing.SharingCenterTabByItemFragment_MembersInjector;
import com.cyvatro.android.importprompt.ImportSlateController;
import com.cyvatro.android.lists.AccountsFilter;
import com.cyvatro.android.lists.AccountsFilter_MembersInjector;
import com.cyvatro.android.lists.SPItemsListFragment;
import com.cyvatro.android.lists.SPItemsListFragment_MembersInjector;
import com.cyvatro.android.lists.SPItemsMainListFragment;
import com.cyvatro.android.lists.SPItemsMainListFragment_MembersInjector;
import com.cyvatro.android.lists.SPItemsSearchListFragment;
import com.cyvatro.android.lists.SPItemsSearchListFragment_MembersInjector;
import com.cyvatro.android.misc.AppLinkFactory;
import com.cyvatro.android.misc.drawables.SPItemsDrawables;
import com.cyvatro.android.misc.favicons.IconToViewLoader;
import com.cyvatro.android.misc.passgen.TspGeneratePasswordSettings;
import com.cyvatro.android.permissions.PermissionRequestController;
import com.cyvatro.android.permissions.PermissionUtils;
import com.cyvatro.android.securitydashboard.SecurityDashboardManager;
import com.cyvatro.android.securitydashboard.SecurityDashboardPasswordVerifier;
import com.cyvatro.android.spsl.SharedItemManager;
import com.cyvatro.android.sync.LocalSync;
import com.cyvatro.android.sync.SyncManager;
import com.cyvatro.localsync.discovery.Discovery;
import dagger.internal.Provider;

/**
 * Member-injection methods of the app component, which push dependencies
 * into fragments and helpers.
 */
public final class DaggerAppComponent {

  /**
   * Fragments are created by the Android framework through their no-argument constructors, so
   * their dependencies are set on fields after construction rather than passed in. Each inject
   * method changes the given instance in place and returns that same object.
   */
  public static final class AppComponentImpl implements AppComponent {
    /**
     * Only the brand configuration is read straight from this module on each injection. Every
     * other dependency goes through a provider field or a local factory method.
     */
    public final BrandModule brandModule;

    /**
     * The provider fields are public and not final. Each one must be assigned before the first
     * inject call that reads it, or that call throws NullPointerException at get(). Assigning a
     * field later changes only what later injections receive; fragments already injected keep the
     * object they were given.
     */
    public Provider<AutofillEnableWorkflow> autofillEnableWorkflowProvider;

    public Provider<ContactlessAutofillManager> contactlessAutofillManagerProvider;

    public Provider<ConfirmDeleteDialogHelper> confirmDeleteDialogHelperProvider;

    public Provider<MenuIconsHelper> menuIconsHelperProvider;

    public Provider<SyncManager> syncManagerProvider;

    public Provider<AccountsController> accountsControllerProvider;

    public Provider<IconToViewLoader> iconToViewLoaderProvider;

    public Provider<SharedItemManager> sharedItemManagerProvider;

    public Provider<CredentialManager> credentialManagerProvider;

    public Provider<SecurityDashboardPasswordVerifier> securityDashboardPasswordVerifierProvider;

    public Provider<SpAppManager> spAppManagerProvider;

    public Provider<AppLinkFactory> appLinkFactoryProvider;

    public Provider<SettingsPref> settingsPrefProvider;

    public Provider<SpItemManager> spItemManagerProvider;

    public Provider<Discovery> discoveryProvider;

    public Provider<LocalSync> localSyncProvider;

    public Provider<EximManager> eximManagerProvider;

    public Provider<AndroidAppLauncher> androidAppLauncherProvider;

    public Provider<FeedbackSlateController> feedbackSlateControllerProvider;

    public Provider<DatabaseDamageDialog> databaseDamageDialogProvider;

    public Provider<ImportSlateController> importSlateControllerProvider;

    public Provider<SPItemsDrawables> sPItemsDrawablesProvider;

    public Provider<UnlockController> unlockControllerProvider;

    public Provider<PermissionRequestController> permissionRequestControllerProvider;

    public Provider<PermissionUtils> permissionUtilsProvider;

    public Provider<FabManager> fabManagerProvider;

    public Provider<FABEnableWorkflow> fABEnableWorkflowProvider;

    public Provider<SharingCenterHelper> sharingCenterHelperProvider;

    public Provider<SecurityDashboardHelper> securityDashboardHelperProvider;

    public Provider<SecurityDashboardManager> securityDashboardManagerProvider;

    public Provider<TspGeneratePasswordSettings> tspGeneratePasswordSettingsProvider;

    /**
     * get() is called once per injection, so two fragments share an EximManager only if this
     * provider hands back the same object each time.
     */
    public final ImportNoCompatibleAppsErrorFragment injectImportNoCompatibleAppsErrorFragment(
        ImportNoCompatibleAppsErrorFragment instance) {
      ImportNoCompatibleAppsErrorFragment_MembersInjector.injectEximManager(
          instance, eximManagerProvider.get());
      return instance;
    }

    public final ImportUnexpectedErrorFragment injectImportUnexpectedErrorFragment(
        ImportUnexpectedErrorFragment instance) {
      ImportUnexpectedErrorFragment_MembersInjector.injectEximManager(instance, eximManagerProvider.get());
      return instance;
    }

    public final ImportCompleteFragment injectImportCompleteFragment(
        ImportCompleteFragment instance) {
      ImportCompleteFragment_MembersInjector.injectEximManager(instance, eximManagerProvider.get());
      return instance;
    }

    /**
     * The only member set here goes through the base-class injector, which means the export
     * fragment gets its EximManager from the shared base-class member.
     */
    public final ExportSourceSelectFragment injectExportSourceSelectFragment(
        ExportSourceSelectFragment instance) {
      EximSourceSelectBaseFragment_MembersInjector.injectEximManager(instance, eximManagerProvider.get());
      return instance;
    }

    /**
     * The unlock listener is taken from unlockEventListener() at injection time rather than from a
     * provider field. The same applies to the PIN and both TFA fragments.
     */
    public final LockPatternFragment injectLockPatternFragment(
        LockPatternFragment instance) {
      LockPatternFragment_MembersInjector.injectUnlockEventListener(instance, unlockEventListener());
      return instance;
    }

    /**
     * This fragment's members are all set through the base unlock-fragment injector, so it
     * receives the launcher, link factory, settings and app manager as well as the listener. The
     * other unlock fragments get only the listener.
     */
    public final MasterPasswordFragment injectMasterPasswordFragment(
        MasterPasswordFragment instance) {
      BaseUnlockFragment_MembersInjector.injectAndroidAppLauncher(instance, androidAppLauncherProvider.get());
      BaseUnlockFragment_MembersInjector.injectAppLinkFactory(instance, appLinkFactoryProvider.get());
      BaseUnlockFragment_MembersInjector.injectSettingsPref(instance, settingsPrefProvider.get());
      BaseUnlockFragment_MembersInjector.injectSpAppManager(instance, spAppManagerProvider.get());
      BaseUnlockFragment_MembersInjector.injectUnlockEventListener(instance, unlockEventListener());
      return instance;
    }

    /**
     * Dependencies are fetched and assigned in statement order. If one get() throws, the fields
     * before it are already set and the rest stay unset, so the fragment is left partly injected.
     */
    public final MemoFragment injectMemoFragment(MemoFragment instance) {
      SPItemFragment_MembersInjector.injectConfirmDeleteDialogHelper(instance, confirmDeleteDialogHelperProvider.get());
      SPItemFragment_MembersInjector.injectMenuIconsHelper(instance, menuIconsHelperProvider.get());
      SPItemFragment_MembersInjector.injectSpAppManager(instance, spAppManagerProvider.get());
      SPItemFragment_MembersInjector.injectSpItemManager(instance, spItemManagerProvider.get());
      SPItemFragment_MembersInjector.injectSyncManager(instance, syncManagerProvider.get());
      SPItemFragment_MembersInjector.injectSharedItemManager(instance, sharedItemManagerProvider.get());
      SPItemFragment_MembersInjector.injectSpitemDrawables(instance, sPItemsDrawablesProvider.get());
      SPItemFragment_MembersInjector.injectContactlessAutofillManager(instance, contactlessAutofillManagerProvider.get());
      SPItemFragment_MembersInjector.injectAutofillEnableWorkflow(instance, autofillEnableWorkflowProvider.get());
      SPItemFragment_MembersInjector.injectAndroidAppLauncher(instance, androidAppLauncherProvider.get());
      SPItemFragment_MembersInjector.injectSettingsPref(instance, settingsPrefProvider.get());
      return instance;
    }

    /**
     * This fragment and the dialog variant below each call the provider separately. Whether they
     * see the same settings object depends on the provider, not on this method.
     */
    public final PasswordGeneratorFragment injectPasswordGeneratorFragment(
        PasswordGeneratorFragment instance) {
      PasswordGeneratorFragment_MembersInjector.injectTspGeneratePasswordSettings(instance, tspGeneratePasswordSettingsProvider.get());
      return instance;
    }

    public final PasswordGeneratorDialogFragment injectPasswordGeneratorDialogFragment(
        PasswordGeneratorDialogFragment instance) {
      PasswordGeneratorDialogFragment_MembersInjector.injectTspGeneratePasswordSettings(instance, tspGeneratePasswordSettingsProvider.get());
      return instance;
    }

    public final PinFragment injectPinFragment(PinFragment instance) {
      PinFragment_MembersInjector.injectUnlockEventListener(instance, unlockEventListener());
      return instance;
    }

    /**
     * This list fragment receives thirteen collaborators, one get() each. Adding a member means
     * adding a matching provider field above and assigning it before this runs.
     */
    public final SPItemsListFragment injectSPItemsListFragment(SPItemsListFragment instance) {
      SPItemsListFragment_MembersInjector.injectAndroidAppLauncher(instance, androidAppLauncherProvider.get());
      SPItemsListFragment_MembersInjector.injectAutofillEnableWorkflow(instance, autofillEnableWorkflowProvider.get());
      SPItemsListFragment_MembersInjector.injectConfirmDeleteDialogHelper(instance, confirmDeleteDialogHelperProvider.get());
      SPItemsListFragment_MembersInjector.injectFeedbackSlateController(instance, feedbackSlateControllerProvider.get());
      SPItemsListFragment_MembersInjector.injectDatabaseDamageDialog(instance, databaseDamageDialogProvider.get());
      SPItemsListFragment_MembersInjector.injectImportSlateController(instance, importSlateControllerProvider.get());
      SPItemsListFragment_MembersInjector.injectMenuIconsHelper(instance, menuIconsHelperProvider.get());
      SPItemsListFragment_MembersInjector.injectSpAppManager(instance, spAppManagerProvider.get());
      SPItemsListFragment_MembersInjector.injectSpItemManager(instance, spItemManagerProvider.get());
      SPItemsListFragment_MembersInjector.injectSyncManager(instance, syncManagerProvider.get());
      SPItemsListFragment_MembersInjector.injectSharedItemManager(instance, sharedItemManagerProvider.get());
      SPItemsListFragment_MembersInjector.injectContactlessAutofillManager(instance, contactlessAutofillManagerProvider.get());
      SPItemsListFragment_MembersInjector.injectSettingsPref(instance, settingsPrefProvider.get());
      return instance;
    }

    /**
     * The brand configuration is computed from brandModule on every call rather than cached in a
     * provider, so any cost of that method is paid on every injection.
     */
    public final SPItemsMainListFragment injectSPItemsMainListFragment(
        SPItemsMainListFragment instance) {
      SPItemsMainListFragment_MembersInjector.injectBrandConfiguration(instance, BrandModule_GetBrandConfigurationFactory.getBrandConfiguration(brandModule));
      SPItemsMainListFragment_MembersInjector.injectMenuIconsHelper(instance, menuIconsHelperProvider.get());
      SPItemsMainListFragment_MembersInjector.injectSharingCenterHelper(instance, sharingCenterHelperProvider.get());
      SPItemsMainListFragment_MembersInjector.injectSecurityDashboardHelper(instance, securityDashboardHelperProvider.get());
      SPItemsMainListFragment_MembersInjector.injectSyncManager(instance, syncManagerProvider.get());
      SPItemsMainListFragment_MembersInjector.injectSecurityDashboardManager(instance, securityDashboardManagerProvider.get());
      SPItemsMainListFragment_MembersInjector.injectContactlessAutofillManager(instance, contactlessAutofillManagerProvider.get());
      SPItemsMainListFragment_MembersInjector.injectSettingsPref(instance, settingsPrefProvider.get());
      SPItemsMainListFragment_MembersInjector.injectFabManager(instance, fabManagerProvider.get());
      SPItemsMainListFragment_MembersInjector.injectFabEnableWorkflow(instance, fABEnableWorkflowProvider.get());
      SPItemsMainListFragment_MembersInjector.injectDatabaseDamageDialog(instance, databaseDamageDialogProvider.get());
      return instance;
    }

    /**
     * Only the item manager is set here. An AccountsFilter created by other means is left without
     * it unless this is called.
     */
    public final AccountsFilter injectAccountsFilter(AccountsFilter instance) {
      AccountsFilter_MembersInjector.injectSpItemManager(instance, spItemManagerProvider.get());
      return instance;
    }

    /**
     * The search list gets its filter from accountsFilter() at injection time, not from a provider
     * field, alongside the app and item managers.
     */
    public final SPItemsSearchListFragment injectSPItemsSearchListFragment(
        SPItemsSearchListFragment instance) {
      SPItemsSearchListFragment_MembersInjector.injectSpAppManager(instance, spAppManagerProvider.get());
      SPItemsSearchListFragment_MembersInjector.injectSpItemManager(instance, spItemManagerProvider.get());
      // The filter is obtained after the two managers are set, so a failure while building it
      // leaves those two fields already assigned.
      SPItemsSearchListFragment_MembersInjector.injectAccountsFilter(instance, accountsFilter());
      return instance;
    }

    /**
     * The splash fragment receives the permission helpers and the FAB manager, and nothing from
     * the unlock or item groups.
     */
    public final SplashFragment injectSplashFragment(SplashFragment instance) {
      SplashFragment_MembersInjector.injectPermissionRequestController(instance, permissionRequestControllerProvider.get());
      SplashFragment_MembersInjector.injectPermissionUtils(instance, permissionUtilsProvider.get());
      SplashFragment_MembersInjector.injectFabManager(instance, fabManagerProvider.get());
      return instance;
    }

    public final SyncPreferenceFragment injectSyncPreferenceFragment(
        SyncPreferenceFragment instance) {
      // Brand sync details come from brandSyncDetails() rather than a provider. This is the first
      // statement, so a failure there leaves every field of this fragment unset.
      SyncPreferenceFragment_MembersInjector.injectBrandSyncDetails(instance, brandSyncDetails());
      SyncPreferenceFragment_MembersInjector.injectDiscovery(instance, discoveryProvider.get());
      SyncPreferenceFragment_MembersInjector.injectLocalSync(instance, localSyncProvider.get());
      SyncPreferenceFragment_MembersInjector.injectSettingsPref(instance, settingsPrefProvider.get());
      SyncPreferenceFragment_MembersInjector.injectSpAppManager(instance, spAppManagerProvider.get());
      SyncPreferenceFragment_MembersInjector.injectSyncManager(instance, syncManagerProvider.get());
      return instance;
    }

    /**
     * Like the PIN and pattern fragments, both TFA fragments receive only the unlock listener.
     */
    public final TFABypassCodeFragment injectTFABypassCodeFragment(
        TFABypassCodeFragment instance) {
      TFABypassCodeFragment_MembersInjector.injectUnlockEventListener(instance, unlockEventListener());
      return instance;
    }

    public final TFACodeFragment injectTFACodeFragment(TFACodeFragment instance) {
      TFACodeFragment_MembersInjector.injectUnlockEventListener(instance, unlockEventListener());
      return instance;
    }

    /**
     * Members are set from the most general injector to the most specific: shared item-fragment
     * members first, then account members, then the one web-account member.
     */
    public final WebAccountFragment injectWebAccountFragment(WebAccountFragment instance) {
      // These eleven calls are the same, in the same order, as in injectMemoFragment, because the
      // shared item-fragment injector accepts this fragment too. A member added to that injector
      // has to be added in both places.
      SPItemFragment_MembersInjector.injectConfirmDeleteDialogHelper(instance, confirmDeleteDialogHelperProvider.get());
      SPItemFragment_MembersInjector.injectMenuIconsHelper(instance, menuIconsHelperProvider.get());
      SPItemFragment_MembersInjector.injectSpAppManager(instance, spAppManagerProvider.get());
      SPItemFragment_MembersInjector.injectSpItemManager(instance, spItemManagerProvider.get());
      SPItemFragment_MembersInjector.injectSyncManager(instance, syncManagerProvider.get());
      SPItemFragment_MembersInjector.injectSharedItemManager(instance, sharedItemManagerProvider.get());
      SPItemFragment_MembersInjector.injectSpitemDrawables(instance, sPItemsDrawablesProvider.get());
      SPItemFragment_MembersInjector.injectContactlessAutofillManager(instance, contactlessAutofillManagerProvider.get());
      SPItemFragment_MembersInjector.injectAutofillEnableWorkflow(instance, autofillEnableWorkflowProvider.get());
      SPItemFragment_MembersInjector.injectAndroidAppLauncher(instance, androidAppLauncherProvider.get());
      SPItemFragment_MembersInjector.injectSettingsPref(instance, settingsPrefProvider.get());
      // Account-level members follow the shared ones. They include the password verifier and the
      // credential manager that MemoFragment does not get.
      AccountFragment_MembersInjector.injectAccountsController(instance, accountsControllerProvider.get());
      AccountFragment_MembersInjector.injectFaviconLoader(instance, iconToViewLoaderProvider.get());
      AccountFragment_MembersInjector.injectSecurityDashboardManager(instance, securityDashboardManagerProvider.get());
      AccountFragment_MembersInjector.injectPasswordVerifier(instance, securityDashboardPasswordVerifierProvider.get());
      AccountFragment_MembersInjector.injectCredentialManager(instance, credentialManagerProvider.get());
      // The unlock controller is set last and only for this fragment type.
      WebAccountFragment_MembersInjector.injectUnlockController(instance, unlockControllerProvider.get());
      return instance;
    }

    /**
     * Both sharing-center fragments receive only the shared item manager, each from its own get()
     * call.
     */
    public final SharingCenterListByStickyIdFragment injectSharingCenterListByStickyIdFragment(
        SharingCenterListByStickyIdFragment instance) {
      SharingCenterListByStickyIdFragment_MembersInjector.injectSharedItemManager(instance, sharedItemManagerProvider.get());
      return instance;
    }

    public final SharingCenterTabByItemFragment injectSharingCenterTabByItemFragment(
        SharingCenterTabByItemFragment instance) {
      SharingCenterTabByItemFragment_MembersInjector.injectSharedItemManager(instance, sharedItemManagerProvider.get());
      return instance;
    }
  }
}
