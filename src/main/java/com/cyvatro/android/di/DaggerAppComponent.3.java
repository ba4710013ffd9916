package com.cyvatro.android.di;
import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.activity.PermissionRequestActivity;
import com.cyvatro.android.activity.autofill.AutofillEnableActivity;
import com.cyvatro.android.activity.autofill.AutofillEnableBottomDialogFragment;
import com.cyvatro.android.activity.autofill.ContactlessAutofillActivity;
import com.cyvatro.android.activity.autofill.ContactlessConnectIntroActivity;
import com.cyvatro.android.activity.backup.BackupAllowActivity;
import com.cyvatro.android.activity.base.SpActivity;
import com.cyvatro.android.activity.biometric.BiometricAllowActivity;
import com.cyvatro.android.activity.changepassword.ChangeMasterPasswordActivity;
import com.cyvatro.android.activity.dwm.DwmIntroActivity;
import com.cyvatro.android.activity.dwm.DwmNotEnabledActivity;
import com.cyvatro.android.activity.dwm.RenewDwmNowActivity;
import com.cyvatro.android.activity.exim.EximItemDetailsBottomSheetFragment;
import com.cyvatro.android.activity.exim.ExportActivity;
import com.cyvatro.android.activity.exim.ExportCompleteFragment;
import com.cyvatro.android.activity.exim.ExportItemsFragment;
import com.cyvatro.android.activity.exim.ExportPasswordFragment;
import com.cyvatro.android.activity.exim.ExportProgressFragment;
import com.cyvatro.android.activity.exim.ExportSourceSelectFragment;
import com.cyvatro.android.activity.exim.ImportActivity;
import com.cyvatro.android.activity.exim.ImportCompleteFragment;
import com.cyvatro.android.activity.exim.ImportErrorFragment;
import com.cyvatro.android.activity.exim.ImportFileFragment;
import com.cyvatro.android.activity.exim.ImportFileSourceSelectFragment;
import com.cyvatro.android.activity.exim.ImportItemsFragment;
import com.cyvatro.android.activity.exim.ImportNoCompatibleAppsErrorFragment;
import com.cyvatro.android.activity.exim.ImportPasswordFragment;
import com.cyvatro.android.activity.exim.ImportProgressFragment;
import com.cyvatro.android.activity.exim.ImportUnexpectedErrorFragment;
import com.cyvatro.android.activity.expiration.BuyLicenseActivity;
import com.cyvatro.android.activity.expiration.ExpirationActivity;
import com.cyvatro.android.activity.fab.FABEnableActivity;
import com.cyvatro.android.activity.frw.FrwAbstractActivity;
import com.cyvatro.android.activity.frw.FrwAbstractConnectActivity;
import com.cyvatro.android.activity.frw.FrwActivity_2;
import com.cyvatro.android.activity.frw.FrwActivity_3_1;
import com.cyvatro.android.activity.frw.FrwActivity_3_2;
import com.cyvatro.android.activity.frw.FrwActivity_3_3;
import com.cyvatro.android.activity.frw.FrwActivity_3_4;
import com.cyvatro.android.activity.frw.FrwActivity_4;
import com.cyvatro.android.activity.frw.FrwActivity_6;
import com.cyvatro.android.activity.frw.SplashActivity;
import com.cyvatro.android.activity.mydata.MyDataActivity;
import com.cyvatro.android.activity.notifications.EnableNotificationActivity;
import com.cyvatro.android.activity.preferences.AboutFragment;
import com.cyvatro.android.activity.preferences.AccountPreferencesFragment;
import com.cyvatro.android.activity.preferences.ActivityLogPreferenceFragment;
import com.cyvatro.android.activity.preferences.ExternalAutofillPreferenceFragment;
import com.cyvatro.android.activity.preferences.ImportExportFragment;
import com.cyvatro.android.activity.preferences.LocalBackupPreferenceFragment;
import com.cyvatro.android.activity.preferences.SettingsActivity;
import com.cyvatro.android.activity.preferences.SyncPreferenceFragment;
import com.cyvatro.android.activity.preferences.appprotection.AppProtectionPreferenceFragment;
import com.cyvatro.android.activity.preferences.ignoredField.IgnoredFieldsActivity;
import com.cyvatro.android.activity.preferences.showBackups.ShowBackupsActivity;
import com.cyvatro.android.activity.preferences.showLogs.ShowLogsActivity;
import com.cyvatro.android.activity.unlock.UnlockActivity;
import com.cyvatro.android.activity.unlock.protectionfragment.BiometricsFragment;
import com.cyvatro.android.activity.unlock.protectionfragment.LockPatternFragment;
import com.cyvatro.android.activity.unlock.protectionfragment.MasterPasswordFragment;
import com.cyvatro.android.activity.unlock.protectionfragment.PinFragment;
import com.cyvatro.android.activity.unlock.protectionfragment.SplashFragment;
import com.cyvatro.android.activity.unlock.protectionfragment.TFABypassCodeFragment;
import com.cyvatro.android.activity.unlock.protectionfragment.TFACodeFragment;
import com.cyvatro.android.apps.PackageManagerHelper;
import com.cyvatro.android.autofill.apis.a11y.A11yUiActivity;
import com.cyvatro.android.autofill.apis.oreo.OreoUnlockActivity;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.preferences.DefaultPref;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.credentials.activity.CredentialUnlockActivity;
import com.cyvatro.android.credentials.activity.PasskeyCreateActivity;
import com.cyvatro.android.credentials.activity.PasskeyGetActivity;
import com.cyvatro.android.credentials.activity.PasswordCreateActivity;
import com.cyvatro.android.credentials.activity.PasswordGetActivity;
import com.cyvatro.android.feedback.FeedbackFragment;
import com.cyvatro.android.fragment.AppAccountFragment;
import com.cyvatro.android.fragment.BookmarkFragment;
import com.cyvatro.android.fragment.MemoFragment;
import com.cyvatro.android.fragment.WebAccountFragment;
import com.cyvatro.android.fragment.identity.BankAccountFragment;
import com.cyvatro.android.fragment.identity.CreditCardFragment;
import com.cyvatro.android.fragment.identity.IdentityFragment;
import com.cyvatro.android.fragment.passwordgenerator.PasswordGeneratorDialogFragment;
import com.cyvatro.android.fragment.passwordgenerator.PasswordGeneratorFragment;
import com.cyvatro.android.fragment.securitydashboard.SecurityDashboardFragment;
import com.cyvatro.android.fragment.securitydashboard.insight_list.SecurityDashboardCriticalInsightListFragment;
import com.cyvatro.android.fragment.securitydashboard.insight_list.SecurityDashboardHighInsightListFragment;
import com.cyvatro.android.fragment.securitydashboard.insight_list.SecurityDashboardMediumInsightListFragment;
import com.cyvatro.android.fragment.securitydashboard.issue_list.SecurityDashboardDarkWebListFragment;
import com.cyvatro.android.fragment.securitydashboard.issue_list.SecurityDashboardExpiredListFragment;
import com.cyvatro.android.fragment.securitydashboard.issue_list.SecurityDashboardReusedListFragment;
import com.cyvatro.android.fragment.securitydashboard.issue_list.SecurityDashboardWeakListFragment;
import com.cyvatro.android.fragment.sharing.SharingCenterFragment;
import com.cyvatro.android.fragment.sharing.SharingCenterListByItemFragment;
import com.cyvatro.android.fragment.sharing.SharingCenterListByStickyIdFragment;
import com.cyvatro.android.fragment.sharing.SharingCenterPendingFragment;
import com.cyvatro.android.fragment.sharing.SharingCenterTabByItemFragment;
import com.cyvatro.android.fragment.sharing.SharingCenterTabByStickyIdFragment;
import com.cyvatro.android.lists.SPItemsListFragment;
import com.cyvatro.android.lists.SPItemsMainListFragment;
import com.cyvatro.android.lists.SPItemsSearchListFragment;
import com.cyvatro.android.misc.NagScreenManager;
import com.cyvatro.android.notifications.NotificationPermissionRequestManager;
import com.cyvatro.android.notifications.SpNotificationManager;
import com.cyvatro.android.permissions.PermissionRequestController;
import com.cyvatro.android.permissions.PermissionUtils;
import com.cyvatro.android.spc.SpcManager;
import dagger.internal.Provider;

/**
 * Outer holder only; it declares no state of its own, and all wiring state lives in the nested
 * AppComponentImpl.
 */
public final class DaggerAppComponent {

  public static final class AppComponentImpl implements AppComponent {
    /**
     * The ten provider fields are public, non-final and start out null, and nothing in this class
     * assigns them. They must be set before the matching getter is called, or that call throws
     * NullPointerException. Their declared type is dagger.internal.Provider, so a plain
     * javax.inject.Provider cannot be assigned to them.
     */
    public Provider<DefaultPref> defaultPrefProvider;

    public Provider<NagScreenManager> nagScreenManagerProvider;

    public Provider<NotificationPermissionRequestManager> notificationPermissionRequestManagerProvider;

    public Provider<PackageManagerHelper> packageManagerHelperProvider;

    public Provider<PermissionRequestController> permissionRequestControllerProvider;

    public Provider<PermissionUtils> permissionUtilsProvider;

    public Provider<SettingsPref> settingsPrefProvider;

    public Provider<SpAppManager> spAppManagerProvider;

    public Provider<SpNotificationManager> spNotificationManagerProvider;

    public Provider<SpcManager> spcManagerProvider;

    @Override
    public NagScreenManager getNagScreenManager() {
      // The result is not cached here; every call goes through get() again. Whether callers share
      // one NagScreenManager or each receive a fresh one is therefore decided by the provider, not
      // by this getter. The same holds for every getter below.
      return nagScreenManagerProvider.get();
    }

    @Override
    public DefaultPref getDefaultPref() {
      return defaultPrefProvider.get();
    }

    @Override
    public PackageManagerHelper getPackageManagerHelper() {
      return packageManagerHelperProvider.get();
    }

    @Override
    public PermissionUtils getPermissionUtils() {
      return permissionUtilsProvider.get();
    }

    @Override
    public PermissionRequestController getPermissionRequestController() {
      return permissionRequestControllerProvider.get();
    }

    @Override
    public SettingsPref getSettingsPref() {
      return settingsPrefProvider.get();
    }

    @Override
    public SpAppManager getSpAppManager() {
      return spAppManagerProvider.get();
    }

    @Override
    public SpcManager getSpcManager() {
      return spcManagerProvider.get();
    }

    @Override
    public SpNotificationManager getSpNotificationManager() {
      return spNotificationManagerProvider.get();
    }

    @Override
    public NotificationPermissionRequestManager getNotificationPermissionRequestManager() {
      return notificationPermissionRequestManagerProvider.get();
    }

    /**
     * Each inject overload only forwards to its matching injectXxx helper, which fills the
     * target's injected members. Java picks the overload from the argument's compile-time type,
     * not its runtime class. An object held in a variable of a broader type therefore gets only
     * that broader type's injection. For example, an activity passed through a variable declared
     * as SpActivity runs injectSpActivity, whatever its runtime class.
     */
    @Override
    public void inject(ExpirationActivity target) {
      injectExpirationActivity(target);
    }

    @Override
    public void inject(FeedbackFragment target) {
      injectFeedbackFragment(target);
    }

    @Override
    public void inject(FrwActivity_3_2 target) {
      injectFrwActivity_3_2(target);
    }

    @Override
    public void inject(FrwActivity_3_3 target) {
      injectFrwActivity_3_3(target);
    }

    @Override
    public void inject(FrwActivity_3_4 target) {
      injectFrwActivity_3_4(target);
    }

    @Override
    public void inject(FrwActivity_4 target) {
      injectFrwActivity_4(target);
    }

    @Override
    public void inject(SharingCenterFragment target) {
      injectSharingCenterFragment(target);
    }

    @Override
    public void inject(SharingCenterListByItemFragment target) {
      injectSharingCenterListByItemFragment(target);
    }

    @Override
    public void inject(SharingCenterPendingFragment target) {
      injectSharingCenterPendingFragment(target);
    }

    /**
     * The application object's injected members are filled only when this call runs. Any code that
     * reads them before then sees their unset values.
     */
    @Override
    public void inject(CyvaTroApp target) {
      injectCyvaTroApp(target);
    }

    @Override
    public void inject(AutofillEnableActivity target) {
      injectAutofillEnableActivity(target);
    }

    @Override
    public void inject(ChangeMasterPasswordActivity target) {
      injectChangeMasterPasswordActivity(target);
    }

    /**
     * FrwAbstractActivity and FrwAbstractConnectActivity have overloads of their own, separate
     * from the numbered Frw screens. Which helper runs depends on the static type at the call
     * site, as described at inject(ExpirationActivity).
     */
    @Override
    public void inject(FrwAbstractActivity target) {
      injectFrwAbstractActivity(target);
    }

    @Override
    public void inject(FrwAbstractConnectActivity target) {
      injectFrwAbstractConnectActivity(target);
    }

    @Override
    public void inject(FrwActivity_2 target) {
      injectFrwActivity_2(target);
    }

    @Override
    public void inject(FrwActivity_3_1 target) {
      injectFrwActivity_3_1(target);
    }

    @Override
    public void inject(EnableNotificationActivity target) {
      injectEnableNotificationActivity(target);
    }

    @Override
    public void inject(FrwActivity_6 target) {
      injectFrwActivity_6(target);
    }

    @Override
    public void inject(MyDataActivity target) {
      injectMyDataActivity(target);
    }

    @Override
    public void inject(OreoUnlockActivity target) {
      injectOreoUnlockActivity(target);
    }

    @Override
    public void inject(A11yUiActivity target) {
      injectA11yUiActivity(target);
    }

    @Override
    public void inject(PermissionRequestActivity target) {
      injectPermissionRequestActivity(target);
    }

    @Override
    public void inject(SettingsActivity target) {
      injectSettingsActivity(target);
    }

    /**
     * This overload takes the base type SpActivity, so it also accepts any subclass of it. A
     * subclass passed here gets only the members that SpActivity's injection sets, even when that
     * subclass has its own overload in this class.
     */
    @Override
    public void inject(SpActivity target) {
      injectSpActivity(target);
    }

    @Override
    public void inject(SplashActivity target) {
      injectSplashActivity(target);
    }

    @Override
    public void inject(UnlockActivity target) {
      injectUnlockActivity(target);
    }

    @Override
    public void inject(FABEnableActivity target) {
      injectFABEnableActivity(target);
    }

    @Override
    public void inject(BackupAllowActivity target) {
      injectBackupAllowActivity(target);
    }

    @Override
    public void inject(ShowBackupsActivity target) {
      injectShowBackupsActivity(target);
    }

    @Override
    public void inject(ShowLogsActivity target) {
      injectShowLogsActivity(target);
    }

    @Override
    public void inject(IgnoredFieldsActivity target) {
      injectIgnoredFieldsActivity(target);
    }

    @Override
    public void inject(BiometricAllowActivity target) {
      injectBiometricAllowActivity(target);
    }

    @Override
    public void inject(DwmIntroActivity target) {
      injectDwmIntroActivity(target);
    }

    @Override
    public void inject(RenewDwmNowActivity target) {
      injectRenewDwmNowActivity(target);
    }

    @Override
    public void inject(DwmNotEnabledActivity target) {
      injectDwmNotEnabledActivity(target);
    }

    @Override
    public void inject(BuyLicenseActivity target) {
      injectBuyLicenseActivity(target);
    }

    @Override
    public void inject(ContactlessAutofillActivity target) {
      injectContactlessAutofillActivity(target);
    }

    @Override
    public void inject(ContactlessConnectIntroActivity target) {
      injectContactlessConnectIntroActivity(target);
    }

    @Override
    public void inject(CredentialUnlockActivity target) {
      injectCredentialUnlockActivity(target);
    }

    @Override
    public void inject(PasskeyCreateActivity target) {
      injectPasskeyCreateActivity(target);
    }

    @Override
    public void inject(PasskeyGetActivity target) {
      injectPasskeyGetActivity(target);
    }

    @Override
    public void inject(PasswordCreateActivity target) {
      injectPasswordCreateActivity(target);
    }

    @Override
    public void inject(PasswordGetActivity target) {
      injectPasswordGetActivity(target);
    }

    @Override
    public void inject(ImportActivity target) {
      injectImportActivity(target);
    }

    @Override
    public void inject(ExportActivity target) {
      injectExportActivity(target);
    }

    @Override
    public void inject(AboutFragment target) {
      injectAboutFragment(target);
    }

    @Override
    public void inject(AppAccountFragment target) {
      injectAppAccountFragment(target);
    }

    @Override
    public void inject(AccountPreferencesFragment target) {
      injectAccountPreferencesFragment(target);
    }

    @Override
    public void inject(BankAccountFragment target) {
      injectBankAccountFragment(target);
    }

    @Override
    public void inject(BiometricsFragment target) {
      injectBiometricsFragment(target);
    }

    @Override
    public void inject(BookmarkFragment target) {
      injectBookmarkFragment(target);
    }

    @Override
    public void inject(CreditCardFragment target) {
      injectCreditCardFragment(target);
    }

    @Override
    public void inject(LocalBackupPreferenceFragment target) {
      injectLocalBackupPreferenceFragment(target);
    }

    @Override
    public void inject(AppProtectionPreferenceFragment target) {
      injectAppProtectionPreferenceFragment(target);
    }

    @Override
    public void inject(ActivityLogPreferenceFragment target) {
      injectActivityLogPreferenceFragment(target);
    }

    @Override
    public void inject(ExternalAutofillPreferenceFragment target) {
      injectExternalAutofillPreferenceFragment(target);
    }

    @Override
    public void inject(AutofillEnableBottomDialogFragment target) {
      injectAutofillEnableBottomDialogFragment(target);
    }

    @Override
    public void inject(IdentityFragment target) {
      injectIdentityFragment(target);
    }

    @Override
    public void inject(ImportExportFragment target) {
      injectImportExportFragment(target);
    }

    @Override
    public void inject(ImportFileFragment target) {
      injectImportFileFragment(target);
    }

    @Override
    public void inject(ImportItemsFragment target) {
      injectImportItemsFragment(target);
    }

    @Override
    public void inject(ImportFileSourceSelectFragment target) {
      injectImportFileSourceSelectFragment(target);
    }

    @Override
    public void inject(EximItemDetailsBottomSheetFragment target) {
      injectEximItemDetailsBottomSheetFragment(target);
    }

    @Override
    public void inject(ExportItemsFragment target) {
      injectExportItemsFragment(target);
    }

    @Override
    public void inject(ExportPasswordFragment target) {
      injectExportPasswordFragment(target);
    }

    @Override
    public void inject(ExportCompleteFragment target) {
      injectExportCompleteFragment(target);
    }

    @Override
    public void inject(ExportProgressFragment target) {
      injectExportProgressFragment(target);
    }

    @Override
    public void inject(ImportPasswordFragment target) {
      injectImportPasswordFragment(target);
    }

    @Override
    public void inject(ImportProgressFragment target) {
      injectImportProgressFragment(target);
    }

    @Override
    public void inject(ImportErrorFragment target) {
      injectImportErrorFragment(target);
    }

    @Override
    public void inject(ImportNoCompatibleAppsErrorFragment target) {
      injectImportNoCompatibleAppsErrorFragment(target);
    }

    @Override
    public void inject(ImportUnexpectedErrorFragment target) {
      injectImportUnexpectedErrorFragment(target);
    }

    @Override
    public void inject(ImportCompleteFragment target) {
      injectImportCompleteFragment(target);
    }

    @Override
    public void inject(ExportSourceSelectFragment target) {
      injectExportSourceSelectFragment(target);
    }

    @Override
    public void inject(LockPatternFragment target) {
      injectLockPatternFragment(target);
    }

    @Override
    public void inject(MasterPasswordFragment target) {
      injectMasterPasswordFragment(target);
    }

    @Override
    public void inject(MemoFragment target) {
      injectMemoFragment(target);
    }

    @Override
    public void inject(PasswordGeneratorFragment target) {
      injectPasswordGeneratorFragment(target);
    }

    @Override
    public void inject(PasswordGeneratorDialogFragment target) {
      injectPasswordGeneratorDialogFragment(target);
    }

    @Override
    public void inject(PinFragment target) {
      injectPinFragment(target);
    }

    /**
     * SPItemsListFragment, SPItemsMainListFragment and SPItemsSearchListFragment each have a
     * separate overload. Pass each fragment under its own declared type so that its matching
     * helper is chosen.
     */
    @Override
    public void inject(SPItemsListFragment target) {
      injectSPItemsListFragment(target);
    }

    @Override
    public void inject(SPItemsMainListFragment target) {
      injectSPItemsMainListFragment(target);
    }

    @Override
    public void inject(SPItemsSearchListFragment target) {
      injectSPItemsSearchListFragment(target);
    }

    @Override
    public void inject(SplashFragment target) {
      injectSplashFragment(target);
    }

    @Override
    public void inject(SyncPreferenceFragment target) {
      injectSyncPreferenceFragment(target);
    }

    @Override
    public void inject(TFABypassCodeFragment target) {
      injectTFABypassCodeFragment(target);
    }

    @Override
    public void inject(TFACodeFragment target) {
      injectTFACodeFragment(target);
    }

    @Override
    public void inject(WebAccountFragment target) {
      injectWebAccountFragment(target);
    }

    @Override
    public void inject(SharingCenterListByStickyIdFragment target) {
      injectSharingCenterListByStickyIdFragment(target);
    }

    @Override
    public void inject(SharingCenterTabByItemFragment target) {
      injectSharingCenterTabByItemFragment(target);
    }

    @Override
    public void inject(SharingCenterTabByStickyIdFragment target) {
      injectSharingCenterTabByStickyIdFragment(target);
    }

    @Override
    public void inject(SecurityDashboardFragment target) {
      injectSecurityDashboardFragment(target);
    }

    @Override
    public void inject(SecurityDashboardCriticalInsightListFragment target) {
      injectSecurityDashboardCriticalInsightListFragment(target);
    }

    @Override
    public void inject(SecurityDashboardMediumInsightListFragment target) {
      injectSecurityDashboardMediumInsightListFragment(target);
    }

    @Override
    public void inject(SecurityDashboardHighInsightListFragment target) {
      injectSecurityDashboardHighInsightListFragment(target);
    }

    @Override
    public void inject(SecurityDashboardDarkWebListFragment target) {
      injectSecurityDashboardDarkWebListFragment(target);
    }

    @Override
    public void inject(SecurityDashboardWeakListFragment target) {
      injectSecurityDashboardWeakListFragment(target);
    }

    @Override
    public void inject(SecurityDashboardReusedListFragment target) {
      injectSecurityDashboardReusedListFragment(target);
    }

    @Override
    public void inject(SecurityDashboardExpiredListFragment target) {
      injectSecurityDashboardExpiredListFragment(target);
    }
  }
}
