package com.cyvatro.android.di;
import com.cyvatro.android.accounts.AccountsController;
import com.cyvatro.android.activity.autofill.AutofillEnableWorkflow;
import com.cyvatro.android.activity.autofill.ContactlessAutofillActivity;
import com.cyvatro.android.activity.autofill.ContactlessAutofillActivity_MembersInjector;
import com.cyvatro.android.activity.autofill.ContactlessConnectIntroActivity;
import com.cyvatro.android.activity.autofill.ContactlessConnectIntroActivity_MembersInjector;
import com.cyvatro.android.activity.base.SpActivity_MembersInjector;
import com.cyvatro.android.activity.biometric.BiometricAllowActivity;
import com.cyvatro.android.activity.biometric.BiometricAllowActivity_MembersInjector;
import com.cyvatro.android.activity.dwm.DwmIntroActivity;
import com.cyvatro.android.activity.dwm.DwmIntroActivity_MembersInjector;
import com.cyvatro.android.activity.dwm.DwmNotEnabledActivity;
import com.cyvatro.android.activity.dwm.DwmNotEnabledActivity_MembersInjector;
import com.cyvatro.android.activity.dwm.RenewDwmNowActivity;
import com.cyvatro.android.activity.dwm.RenewDwmNowActivity_MembersInjector;
import com.cyvatro.android.activity.exim.ExportActivity;
import com.cyvatro.android.activity.exim.ExportActivity_MembersInjector;
import com.cyvatro.android.activity.exim.ImportActivity;
import com.cyvatro.android.activity.exim.ImportActivity_MembersInjector;
import com.cyvatro.android.activity.expiration.BuyLicenseActivity;
import com.cyvatro.android.activity.expiration.BuyLicenseActivity_MembersInjector;
import com.cyvatro.android.activity.expiration.RenewNowManager;
import com.cyvatro.android.activity.mydata.MenuIconsHelper;
import com.cyvatro.android.activity.preferences.AboutFragment;
import com.cyvatro.android.activity.preferences.AboutFragment_MembersInjector;
import com.cyvatro.android.activity.preferences.AccountPreferencesFragment;
import com.cyvatro.android.activity.preferences.AccountPreferencesFragment_MembersInjector;
import com.cyvatro.android.activity.preferences.BaseAccountPreferencesFragment_MembersInjector;
import com.cyvatro.android.activity.preferences.ignoredField.IgnoredFieldsActivity;
import com.cyvatro.android.activity.preferences.ignoredField.IgnoredFieldsActivity_MembersInjector;
import com.cyvatro.android.activity.unlock.UnlockActivity_MembersInjector;
import com.cyvatro.android.activity.unlock.UnlockController;
import com.cyvatro.android.apps.AndroidAppLauncher;
import com.cyvatro.android.apps.AndroidAppUtils;
import com.cyvatro.android.apps.PackageManagerHelper;
import com.cyvatro.android.autofill.ContactlessAutofillManager;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.data.SpItemManager;
import com.cyvatro.android.core.preferences.DefaultPref;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.credentials.CredentialManager;
import com.cyvatro.android.credentials.activity.CredentialUnlockActivity;
import com.cyvatro.android.credentials.activity.CredentialUnlockActivity_MembersInjector;
import com.cyvatro.android.credentials.activity.PasskeyCreateActivity;
import com.cyvatro.android.credentials.activity.PasskeyCreateActivity_MembersInjector;
import com.cyvatro.android.credentials.activity.PasskeyGetActivity;
import com.cyvatro.android.credentials.activity.PasskeyGetActivity_MembersInjector;
import com.cyvatro.android.credentials.activity.PasswordCreateActivity;
import com.cyvatro.android.credentials.activity.PasswordCreateActivity_MembersInjector;
import com.cyvatro.android.credentials.activity.PasswordGetActivity;
import com.cyvatro.android.credentials.activity.PasswordGetActivity_MembersInjector;
import com.cyvatro.android.dialogs.DialogContextProvider;
import com.cyvatro.android.exim.EximManager;
import com.cyvatro.android.fragment.AccountFragment_MembersInjector;
import com.cyvatro.android.fragment.AppAccountFragment;
import com.cyvatro.android.fragment.AppAccountFragment_MembersInjector;
import com.cyvatro.android.fragment.ConfirmDeleteDialogHelper;
import com.cyvatro.android.fragment.SPItemFragment_MembersInjector;
import com.cyvatro.android.fragment.WebAccountChooserDialogHelper_MembersInjector;
import com.cyvatro.android.fragment.identity.BankAccountFragment;
import com.cyvatro.android.license.PostPurchaseLicenseWaitCoordinator;
import com.cyvatro.android.misc.AppLinkFactory;
import com.cyvatro.android.misc.drawables.SPItemsDrawables;
import com.cyvatro.android.misc.favicons.IconToViewLoader;
import com.cyvatro.android.notifications.NotificationPermissionRequestManager;
import com.cyvatro.android.price.ProductPriceManager;
import com.cyvatro.android.securitydashboard.RenewDwmNowManager;
import com.cyvatro.android.securitydashboard.SecurityDashboardDataRefresher;
import com.cyvatro.android.securitydashboard.SecurityDashboardManager;
import com.cyvatro.android.securitydashboard.SecurityDashboardPasswordVerifier;
import com.cyvatro.android.spc.SpcManager;
import com.cyvatro.android.spc.TrackingManager;
import com.cyvatro.android.spsl.SharedItemManager;
import com.cyvatro.android.sync.SyncManager;
import dagger.internal.Provider;

/**
 * Holds the AppComponent implementation that fills the injected fields of activities and fragments
 * from Dagger providers.
 */
public final class DaggerAppComponent {

  /**
   * Every inject method works on an instance that already exists and returns that same instance.
   * It only assigns fields; it constructs nothing it is handed.
   */
  public static final class AppComponentImpl implements AppComponent {
    /**
     * All provider fields are public, non-final and start as null. They must be assigned before
     * any inject method runs, because calling get() on a null field throws NullPointerException
     * partway through, leaving the instance only half filled.
     */
    public Provider<CredentialManager> credentialManagerProvider;

    public Provider<SpAppManager> spAppManagerProvider;

    public Provider<SyncManager> syncManagerProvider;

    public Provider<SpItemManager> spItemManagerProvider;

    public Provider<SettingsPref> settingsPrefProvider;

    public Provider<UnlockController> unlockControllerProvider;

    public Provider<SpcManager> spcManagerProvider;

    public Provider<TrackingManager> trackingManagerProvider;

    public Provider<NotificationPermissionRequestManager> notificationPermissionRequestManagerProvider;

    public Provider<SecurityDashboardManager> securityDashboardManagerProvider;

    public Provider<SecurityDashboardDataRefresher> securityDashboardDataRefresherProvider;

    public Provider<RenewDwmNowManager> renewDwmNowManagerProvider;

    public Provider<ProductPriceManager> productPriceManagerProvider;

    public Provider<RenewNowManager> renewNowManagerProvider;

    public Provider<ContactlessAutofillManager> contactlessAutofillManagerProvider;

    public Provider<EximManager> eximManagerProvider;

    public Provider<PackageManagerHelper> packageManagerHelperProvider;

    public Provider<AndroidAppLauncher> androidAppLauncherProvider;

    public Provider<AppLinkFactory> appLinkFactoryProvider;

    public Provider<DefaultPref> defaultPrefProvider;

    public Provider<IconToViewLoader> iconToViewLoaderProvider;

    public Provider<SPItemsDrawables> sPItemsDrawablesProvider;

    public Provider<AccountsController> accountsControllerProvider;

    public Provider<SecurityDashboardPasswordVerifier> securityDashboardPasswordVerifierProvider;

    public Provider<AndroidAppUtils> androidAppUtilsProvider;

    public Provider<ConfirmDeleteDialogHelper> confirmDeleteDialogHelperProvider;

    public Provider<MenuIconsHelper> menuIconsHelperProvider;

    public Provider<SharedItemManager> sharedItemManagerProvider;

    public Provider<AutofillEnableWorkflow> autofillEnableWorkflowProvider;

    public Provider<DialogContextProvider> dialogContextProvider;

    public Provider<PostPurchaseLicenseWaitCoordinator> postPurchaseLicenseWaitCoordinatorProvider;

    /**
     * Base-class injectors run before subclass injectors, so a value a subclass injector sets is
     * in place last. SettingsPref is fetched twice here, once for the SpActivity field and once
     * for this activity's own field. Both fields hold the same object only if the provider returns
     * one shared instance.
     */
    public final IgnoredFieldsActivity injectIgnoredFieldsActivity(IgnoredFieldsActivity instance) {
      SpActivity_MembersInjector.injectSettingsPref(instance, settingsPrefProvider.get());
      IgnoredFieldsActivity_MembersInjector.injectSettingsPref(instance, settingsPrefProvider.get());
      return instance;
    }

    /**
     * The SpActivity field goes first, then this activity's own fields. SettingsPref is fetched
     * twice, as in the method above.
     */
    public final BiometricAllowActivity injectBiometricAllowActivity(
        BiometricAllowActivity instance) {
      SpActivity_MembersInjector.injectSettingsPref(instance, settingsPrefProvider.get());
      BiometricAllowActivity_MembersInjector.injectSpAppManager(instance, spAppManagerProvider.get());
      BiometricAllowActivity_MembersInjector.injectSettingsPref(instance, settingsPrefProvider.get());
      return instance;
    }

    /**
     * Each get() call happens at injection time, so every collaborator must be obtainable by then,
     * not just when the activity first uses it.
     */
    public final DwmIntroActivity injectDwmIntroActivity(DwmIntroActivity instance) {
      SpActivity_MembersInjector.injectSettingsPref(instance, settingsPrefProvider.get());
      DwmIntroActivity_MembersInjector.injectSecurityDashboardManager(instance, securityDashboardManagerProvider.get());
      DwmIntroActivity_MembersInjector.injectSecurityDashboardDataRefresher(instance, securityDashboardDataRefresherProvider.get());
      DwmIntroActivity_MembersInjector.injectTrackingManager(instance, trackingManagerProvider.get());
      DwmIntroActivity_MembersInjector.injectNotificationPermissionRequestManager(instance, notificationPermissionRequestManagerProvider.get());
      return instance;
    }

    public final RenewDwmNowActivity injectRenewDwmNowActivity(RenewDwmNowActivity instance) {
      SpActivity_MembersInjector.injectSettingsPref(instance, settingsPrefProvider.get());
      RenewDwmNowActivity_MembersInjector.injectRenewDwmNowManager(instance, renewDwmNowManagerProvider.get());
      RenewDwmNowActivity_MembersInjector.injectTrackingManager(instance, trackingManagerProvider.get());
      return instance;
    }

    public final DwmNotEnabledActivity injectDwmNotEnabledActivity(
        DwmNotEnabledActivity instance) {
      SpActivity_MembersInjector.injectSettingsPref(instance, settingsPrefProvider.get());
      DwmNotEnabledActivity_MembersInjector.injectRenewNowManager(instance, renewNowManagerProvider.get());
      DwmNotEnabledActivity_MembersInjector.injectTrackingManager(instance, trackingManagerProvider.get());
      DwmNotEnabledActivity_MembersInjector.injectProductPriceManager(instance, productPriceManagerProvider.get());
      return instance;
    }

    /**
     * Order mirrors the class chain: SpActivity fields first, then this activity's four fields.
     */
    public final BuyLicenseActivity injectBuyLicenseActivity(BuyLicenseActivity instance) {
      SpActivity_MembersInjector.injectSettingsPref(instance, settingsPrefProvider.get());
      BuyLicenseActivity_MembersInjector.injectRenewNowManager(instance, renewNowManagerProvider.get());
      BuyLicenseActivity_MembersInjector.injectTrackingManager(instance, trackingManagerProvider.get());
      BuyLicenseActivity_MembersInjector.injectSpAppManager(instance, spAppManagerProvider.get());
      BuyLicenseActivity_MembersInjector.injectProductPriceManager(instance, productPriceManagerProvider.get());
      return instance;
    }

    /**
     * Only this activity's own injector runs here. No SpActivity settingsPref is assigned by this
     * method.
     */
    public final ContactlessAutofillActivity injectContactlessAutofillActivity(
        ContactlessAutofillActivity instance) {
      ContactlessAutofillActivity_MembersInjector.injectContactlessAutofillManager(instance, contactlessAutofillManagerProvider.get());
      return instance;
    }

    public final ContactlessConnectIntroActivity injectContactlessConnectIntroActivity(
        ContactlessConnectIntroActivity instance) {
      SpActivity_MembersInjector.injectSettingsPref(instance, settingsPrefProvider.get());
      ContactlessConnectIntroActivity_MembersInjector.injectContactlessAutofillManager(instance, contactlessAutofillManagerProvider.get());
      ContactlessConnectIntroActivity_MembersInjector.injectSpcManager(instance, spcManagerProvider.get());
      return instance;
    }

    /**
     * Three injectors run from base to subclass: SpActivity, then UnlockActivity, then this
     * activity.
     */
    public final CredentialUnlockActivity injectCredentialUnlockActivity(
        CredentialUnlockActivity instance) {
      SpActivity_MembersInjector.injectSettingsPref(instance, settingsPrefProvider.get());
      UnlockActivity_MembersInjector.injectUnlockController(instance, unlockControllerProvider.get());
      CredentialUnlockActivity_MembersInjector.injectSpAppManager(instance, spAppManagerProvider.get());
      CredentialUnlockActivity_MembersInjector.injectCredentialManager(instance, credentialManagerProvider.get());
      return instance;
    }

    /**
     * The passkey and password credential activities below call only their own injectors. No
     * SpActivity or UnlockActivity fields are assigned by these methods.
     */
    public final PasskeyCreateActivity injectPasskeyCreateActivity(PasskeyCreateActivity instance) {
      PasskeyCreateActivity_MembersInjector.injectCredentialManager(instance, credentialManagerProvider.get());
      PasskeyCreateActivity_MembersInjector.injectSpAppManager(instance, spAppManagerProvider.get());
      PasskeyCreateActivity_MembersInjector.injectSyncManager(instance, syncManagerProvider.get());
      PasskeyCreateActivity_MembersInjector.injectSpItemManager(instance, spItemManagerProvider.get());
      return instance;
    }

    /**
     * Fills only the credential manager and app manager; nothing else on the instance is touched.
     */
    public final PasskeyGetActivity injectPasskeyGetActivity(PasskeyGetActivity instance) {
      PasskeyGetActivity_MembersInjector.injectCredentialManager(instance, credentialManagerProvider.get());
      PasskeyGetActivity_MembersInjector.injectSpAppManager(instance, spAppManagerProvider.get());
      return instance;
    }

    /**
     * SyncManager is added here, unlike the plain get-password path below.
     */
    public final PasswordCreateActivity injectPasswordCreateActivity(
        PasswordCreateActivity instance) {
      PasswordCreateActivity_MembersInjector.injectCredentialManager(instance, credentialManagerProvider.get());
      PasswordCreateActivity_MembersInjector.injectSyncManager(instance, syncManagerProvider.get());
      PasswordCreateActivity_MembersInjector.injectSpAppManager(instance, spAppManagerProvider.get());
      return instance;
    }

    public final PasswordGetActivity injectPasswordGetActivity(PasswordGetActivity instance) {
      PasswordGetActivity_MembersInjector.injectCredentialManager(instance, credentialManagerProvider.get());
      PasswordGetActivity_MembersInjector.injectSpAppManager(instance, spAppManagerProvider.get());
      return instance;
    }

    /**
     * SpActivity first, then the import activity's own two fields.
     */
    public final ImportActivity injectImportActivity(ImportActivity instance) {
      SpActivity_MembersInjector.injectSettingsPref(instance, settingsPrefProvider.get());
      ImportActivity_MembersInjector.injectEximManager(instance, eximManagerProvider.get());
      ImportActivity_MembersInjector.injectPackageManagerHelper(instance, packageManagerHelperProvider.get());
      return instance;
    }

    public final ExportActivity injectExportActivity(ExportActivity instance) {
      SpActivity_MembersInjector.injectSettingsPref(instance, settingsPrefProvider.get());
      ExportActivity_MembersInjector.injectEximManager(instance, eximManagerProvider.get());
      return instance;
    }

    /**
     * Fragment injection uses only this fragment's own injector; no activity-level injector is
     * involved.
     */
    public final AboutFragment injectAboutFragment(AboutFragment instance) {
      AboutFragment_MembersInjector.injectAndroidAppLauncher(instance, androidAppLauncherProvider.get());
      AboutFragment_MembersInjector.injectAppLinkFactory(instance, appLinkFactoryProvider.get());
      AboutFragment_MembersInjector.injectDefaultPref(instance, defaultPrefProvider.get());
      return instance;
    }

    /**
     * The parameter and return type are Object, so the compiler does not check that the instance
     * is the expected helper type. Only the favicon loader and the item drawables are assigned.
     */
    public final Object injectWebAccountChooserDialogHelper(Object instance) {
      WebAccountChooserDialogHelper_MembersInjector.injectFaviconLoader(instance, iconToViewLoaderProvider.get());
      WebAccountChooserDialogHelper_MembersInjector.injectSpItemsDrawables(instance, sPItemsDrawablesProvider.get());
      return instance;
    }

    /**
     * Injectors run in class-chain order: the SPItemFragment fields first, then AccountFragment's,
     * then this fragment's own. The eleven SPItemFragment calls match injectBankAccountFragment
     * call for call, so a field added to SPItemFragment needs a new call in both methods.
     */
    public final AppAccountFragment injectAppAccountFragment(AppAccountFragment instance) {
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
      AccountFragment_MembersInjector.injectAccountsController(instance, accountsControllerProvider.get());
      // IconToViewLoader is fetched again here for AccountFragment's favicon field. The same
      // provider also feeds the web account chooser helper.
      AccountFragment_MembersInjector.injectFaviconLoader(instance, iconToViewLoaderProvider.get());
      AccountFragment_MembersInjector.injectSecurityDashboardManager(instance, securityDashboardManagerProvider.get());
      AccountFragment_MembersInjector.injectPasswordVerifier(instance, securityDashboardPasswordVerifierProvider.get());
      AccountFragment_MembersInjector.injectCredentialManager(instance, credentialManagerProvider.get());
      AppAccountFragment_MembersInjector.injectAndroidAppUtils(instance, androidAppUtilsProvider.get());
      // The helper is built through webAccountChooserDialogHelper() when this line runs, after
      // every other field of the fragment is already set.
      AppAccountFragment_MembersInjector.injectWebAccountChooserDialogHelper(instance, webAccountChooserDialogHelper());
      return instance;
    }

    /**
     * Base fragment fields go first. SpAppManager is fetched twice, once for the base field and
     * once for this fragment's own field. Both fields point to one object only if the provider
     * returns a shared instance.
     */
    public final AccountPreferencesFragment injectAccountPreferencesFragment(
        AccountPreferencesFragment instance) {
      BaseAccountPreferencesFragment_MembersInjector.injectSpAppManager(instance, spAppManagerProvider.get());
      BaseAccountPreferencesFragment_MembersInjector.injectSpcManager(instance, spcManagerProvider.get());
      AccountPreferencesFragment_MembersInjector.injectDialogContextProvider(instance, dialogContextProvider.get());
      AccountPreferencesFragment_MembersInjector.injectSecurityDashboardManager(instance, securityDashboardManagerProvider.get());
      AccountPreferencesFragment_MembersInjector.injectRenewDwmNowManager(instance, renewDwmNowManagerProvider.get());
      AccountPreferencesFragment_MembersInjector.injectAndroidAppUtils(instance, androidAppUtilsProvider.get());
      AccountPreferencesFragment_MembersInjector.injectSpAppManager(instance, spAppManagerProvider.get());
      AccountPreferencesFragment_MembersInjector.injectSettingsPref(instance, settingsPrefProvider.get());
      AccountPreferencesFragment_MembersInjector.injectRenewNowManager(instance, renewNowManagerProvider.get());
      AccountPreferencesFragment_MembersInjector.injectProductPriceManager(instance, productPriceManagerProvider.get());
      // Injected last. When this line runs, every other field of the fragment is already assigned.
      AccountPreferencesFragment_MembersInjector.injectPostPurchaseLicenseWaitCoordinator(instance, postPurchaseLicenseWaitCoordinatorProvider.get());
      return instance;
    }

    /**
     * Only the SPItemFragment injector runs for this fragment, and in the same order as
     * injectAppAccountFragment. No AccountFragment fields are assigned here.
     */
    public final BankAccountFragment injectBankAccountFragment(BankAccountFragment instance) {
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
  }
}
