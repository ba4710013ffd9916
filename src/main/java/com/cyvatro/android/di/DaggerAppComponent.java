/*
 * Builds the application's dependency graph with Dagger and hands out shared objects and field
 * injections from it. The Builder requires an AndroidModule and supplies default brand and misc
 * modules, then constructs AppComponentImpl, whose constructor runs five initialize steps in a
 * fixed order. Those steps create one provider field per dependency, and most are wrapped in
 * DoubleCheck so each object is built once, on its first get(). Dependency cycles are closed with
 * DelegateFactory placeholders that later steps fill in, so nothing is resolved until construction
 * ends. Afterwards the getters return the shared instances, and the inject overloads set a
 * target's fields through MembersInjector helpers, running base-class injectors before subclass
 * ones.
 */
package com.cyvatro.android.di;

import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.CyvaTroApp_MembersInjector;
import com.cyvatro.android.EmergencyManager_Factory;
import com.cyvatro.android.accounts.AccountsController;
import com.cyvatro.android.accounts.AccountsController_Factory;
import com.cyvatro.android.activity.PermissionRequestActivity;
import com.cyvatro.android.activity.PermissionRequestActivity_MembersInjector;
import com.cyvatro.android.activity.WebActivity;
import com.cyvatro.android.activity.autofill.AutofillEnableActivity;
import com.cyvatro.android.activity.autofill.AutofillEnableActivity_MembersInjector;
import com.cyvatro.android.activity.autofill.AutofillEnableBottomDialogFragment;
import com.cyvatro.android.activity.autofill.AutofillEnableBottomDialogFragment_MembersInjector;
import com.cyvatro.android.activity.autofill.AutofillEnableWorkflow;
import com.cyvatro.android.activity.autofill.AutofillEnableWorkflow_Factory;
import com.cyvatro.android.activity.autofill.ContactlessAutofillActivity;
import com.cyvatro.android.activity.autofill.ContactlessAutofillActivity_MembersInjector;
import com.cyvatro.android.activity.autofill.ContactlessConnectIntroActivity;
import com.cyvatro.android.activity.autofill.ContactlessConnectIntroActivity_MembersInjector;
import com.cyvatro.android.activity.autofill.ContactlessConnectIntroWorkflow_Factory;
import com.cyvatro.android.activity.backup.BackupAllowActivity;
import com.cyvatro.android.activity.backup.BackupAllowActivity_MembersInjector;
import com.cyvatro.android.activity.backup.BackupSettingsWorkflow_Factory;
import com.cyvatro.android.activity.base.SpActivity;
import com.cyvatro.android.activity.base.SpActivity_MembersInjector;
import com.cyvatro.android.activity.biometric.BiometricAllowActivity;
import com.cyvatro.android.activity.biometric.BiometricAllowActivity_MembersInjector;
import com.cyvatro.android.activity.biometric.BiometricSettingsWorkflow_Factory;
import com.cyvatro.android.activity.changepassword.ChangeMasterPasswordActivity;
import com.cyvatro.android.activity.changepassword.ChangeMasterPasswordActivity_MembersInjector;
import com.cyvatro.android.activity.dwm.DwmIntroActivity;
import com.cyvatro.android.activity.dwm.DwmIntroActivity_MembersInjector;
import com.cyvatro.android.activity.dwm.DwmIntroWorkflow_Factory;
import com.cyvatro.android.activity.dwm.DwmNotEnabledActivity;
import com.cyvatro.android.activity.dwm.DwmNotEnabledActivity_MembersInjector;
import com.cyvatro.android.activity.dwm.DwmNotEnabledWorkflow_Factory;
import com.cyvatro.android.activity.dwm.RenewDwmNowActivity;
import com.cyvatro.android.activity.dwm.RenewDwmNowActivity_MembersInjector;
import com.cyvatro.android.activity.dwm.RenewDwmNowWorkflow_Factory;
import com.cyvatro.android.activity.exim.EximItemDetailsBottomSheetFragment;
import com.cyvatro.android.activity.exim.EximItemDetailsBottomSheetFragment_MembersInjector;
import com.cyvatro.android.activity.exim.EximItemsBaseFragment_MembersInjector;
import com.cyvatro.android.activity.exim.EximSourceSelectBaseFragment_MembersInjector;
import com.cyvatro.android.activity.exim.EximWorkflow;
import com.cyvatro.android.activity.exim.EximWorkflow_Factory;
import com.cyvatro.android.activity.exim.ExportActivity;
import com.cyvatro.android.activity.exim.ExportActivity_MembersInjector;
import com.cyvatro.android.activity.exim.ExportCompleteFragment;
import com.cyvatro.android.activity.exim.ExportCompleteFragment_MembersInjector;
import com.cyvatro.android.activity.exim.ExportItemsFragment;
import com.cyvatro.android.activity.exim.ExportItemsFragment_MembersInjector;
import com.cyvatro.android.activity.exim.ExportPasswordFragment;
import com.cyvatro.android.activity.exim.ExportPasswordFragment_MembersInjector;
import com.cyvatro.android.activity.exim.ExportProgressFragment;
import com.cyvatro.android.activity.exim.ExportProgressFragment_MembersInjector;
import com.cyvatro.android.activity.exim.ExportSourceSelectFragment;
import com.cyvatro.android.activity.exim.ImportActivity;
import com.cyvatro.android.activity.exim.ImportActivity_MembersInjector;
import com.cyvatro.android.activity.exim.ImportCompleteFragment;
import com.cyvatro.android.activity.exim.ImportCompleteFragment_MembersInjector;
import com.cyvatro.android.activity.exim.ImportErrorFragment;
import com.cyvatro.android.activity.exim.ImportErrorFragment_MembersInjector;
import com.cyvatro.android.activity.exim.ImportFileFragment;
import com.cyvatro.android.activity.exim.ImportFileFragment_MembersInjector;
import com.cyvatro.android.activity.exim.ImportFileSourceSelectFragment;
import com.cyvatro.android.activity.exim.ImportItemsFragment;
import com.cyvatro.android.activity.exim.ImportNoCompatibleAppsErrorFragment;
import com.cyvatro.android.activity.exim.ImportNoCompatibleAppsErrorFragment_MembersInjector;
import com.cyvatro.android.activity.exim.ImportPasswordFragment;
import com.cyvatro.android.activity.exim.ImportPasswordFragment_MembersInjector;
import com.cyvatro.android.activity.exim.ImportProgressFragment;
import com.cyvatro.android.activity.exim.ImportProgressFragment_MembersInjector;
import com.cyvatro.android.activity.exim.ImportUnexpectedErrorFragment;
import com.cyvatro.android.activity.exim.ImportUnexpectedErrorFragment_MembersInjector;
import com.cyvatro.android.activity.expiration.BuyLicenseActivity;
import com.cyvatro.android.activity.expiration.BuyLicenseActivity_MembersInjector;
import com.cyvatro.android.activity.expiration.ExpirationActivity;
import com.cyvatro.android.activity.expiration.ExpirationActivity_MembersInjector;
import com.cyvatro.android.activity.expiration.RenewNowManager;
import com.cyvatro.android.activity.expiration.RenewNowManager_Factory;
import com.cyvatro.android.activity.fab.FABEnableActivity;
import com.cyvatro.android.activity.fab.FABEnableActivity_MembersInjector;
import com.cyvatro.android.activity.fab.FABEnableWorkflow;
import com.cyvatro.android.activity.fab.FABEnableWorkflow_Factory;
import com.cyvatro.android.activity.frw.AutofillTutorial_Factory;
import com.cyvatro.android.activity.frw.DeveloperTools;
import com.cyvatro.android.activity.frw.DeveloperTools_Factory;
import com.cyvatro.android.activity.frw.DeveloperTools_MembersInjector;
import com.cyvatro.android.activity.frw.FrwAbstractActivity;
import com.cyvatro.android.activity.frw.FrwAbstractActivity_MembersInjector;
import com.cyvatro.android.activity.frw.FrwAbstractConnectActivity;
import com.cyvatro.android.activity.frw.FrwAbstractConnectActivity_MembersInjector;
import com.cyvatro.android.activity.frw.FrwActivity_2;
import com.cyvatro.android.activity.frw.FrwActivity_2_MembersInjector;
import com.cyvatro.android.activity.frw.FrwActivity_3_1;
import com.cyvatro.android.activity.frw.FrwActivity_3_1_MembersInjector;
import com.cyvatro.android.activity.frw.FrwActivity_3_2;
import com.cyvatro.android.activity.frw.FrwActivity_3_2_MembersInjector;
import com.cyvatro.android.activity.frw.FrwActivity_3_3;
import com.cyvatro.android.activity.frw.FrwActivity_3_3_MembersInjector;
import com.cyvatro.android.activity.frw.FrwActivity_3_4;
import com.cyvatro.android.activity.frw.FrwActivity_3_4_MembersInjector;
import com.cyvatro.android.activity.frw.FrwActivity_4;
import com.cyvatro.android.activity.frw.FrwActivity_4_MembersInjector;
import com.cyvatro.android.activity.frw.FrwActivity_6;
import com.cyvatro.android.activity.frw.FrwActivity_6_MembersInjector;
import com.cyvatro.android.activity.frw.FrwCheckDelegate;
import com.cyvatro.android.activity.frw.FrwCheckDelegate_MembersInjector;
import com.cyvatro.android.activity.frw.FrwConnectController;
import com.cyvatro.android.activity.frw.FrwConnectWithUpgradeController_Factory;
import com.cyvatro.android.activity.frw.FrwCreateController;
import com.cyvatro.android.activity.frw.FrwCreateController_Factory;
import com.cyvatro.android.activity.frw.FrwInvoker;
import com.cyvatro.android.activity.frw.FrwSyncController;
import com.cyvatro.android.activity.frw.FrwSyncController_Factory;
import com.cyvatro.android.activity.frw.SplashActivity;
import com.cyvatro.android.activity.frw.SplashActivity_MembersInjector;
import com.cyvatro.android.activity.frw.StickyFrwInvoker;
import com.cyvatro.android.activity.frw.StickyFrwInvoker_Factory;
import com.cyvatro.android.activity.mydata.DeepLinkParser;
import com.cyvatro.android.activity.mydata.MenuIconsHelper;
import com.cyvatro.android.activity.mydata.MenuIconsHelper_Factory;
import com.cyvatro.android.activity.mydata.MyDataActivity;
import com.cyvatro.android.activity.mydata.MyDataActivity_MembersInjector;
import com.cyvatro.android.activity.notifications.EnableNotificationActivity;
import com.cyvatro.android.activity.notifications.EnableNotificationActivity_MembersInjector;
import com.cyvatro.android.activity.notifications.EnableNotificationWorkflow_Factory;
import com.cyvatro.android.activity.preferences.AboutFragment;
import com.cyvatro.android.activity.preferences.AboutFragment_MembersInjector;
import com.cyvatro.android.activity.preferences.AccountPreferencesFragment;
import com.cyvatro.android.activity.preferences.AccountPreferencesFragment_MembersInjector;
import com.cyvatro.android.activity.preferences.ActivityLogPreferenceFragment;
import com.cyvatro.android.activity.preferences.ActivityLogPreferenceFragment_MembersInjector;
import com.cyvatro.android.activity.preferences.BaseAccountPreferencesFragment_MembersInjector;
import com.cyvatro.android.activity.preferences.ExternalAutofillPreferenceFragment;
import com.cyvatro.android.activity.preferences.ExternalAutofillPreferenceFragment_MembersInjector;
import com.cyvatro.android.activity.preferences.ImportExportFragment;
import com.cyvatro.android.activity.preferences.ImportExportFragment_MembersInjector;
import com.cyvatro.android.activity.preferences.LocalBackupPreferenceFragment;
import com.cyvatro.android.activity.preferences.LocalBackupPreferenceFragment_MembersInjector;
import com.cyvatro.android.activity.preferences.SettingsActivity;
import com.cyvatro.android.activity.preferences.SettingsActivity_MembersInjector;
import com.cyvatro.android.activity.preferences.SyncPreferenceFragment;
import com.cyvatro.android.activity.preferences.SyncPreferenceFragment_MembersInjector;
import com.cyvatro.android.activity.preferences.appprotection.AppProtectionPreferenceFragment;
import com.cyvatro.android.activity.preferences.appprotection.AppProtectionPreferenceFragment_MembersInjector;
import com.cyvatro.android.activity.preferences.ignoredField.IgnoredFieldsActivity;
import com.cyvatro.android.activity.preferences.ignoredField.IgnoredFieldsActivity_MembersInjector;
import com.cyvatro.android.activity.preferences.showBackups.ShowBackupsActivity;
import com.cyvatro.android.activity.preferences.showBackups.ShowBackupsActivity_MembersInjector;
import com.cyvatro.android.activity.preferences.showLogs.ShowLogsActivity;
import com.cyvatro.android.activity.unlock.AfterUnlockActions;
import com.cyvatro.android.activity.unlock.AfterUnlockActions_Factory;
import com.cyvatro.android.activity.unlock.EndingLicenseCheck_Factory;
import com.cyvatro.android.activity.unlock.UnlockActivity;
import com.cyvatro.android.activity.unlock.UnlockActivity_MembersInjector;
import com.cyvatro.android.activity.unlock.UnlockController;
import com.cyvatro.android.activity.unlock.UnlockController_Factory;
import com.cyvatro.android.activity.unlock.callback.UnlockEventListener;
import com.cyvatro.android.activity.unlock.protectionfragment.BaseUnlockFragment_MembersInjector;
import com.cyvatro.android.activity.unlock.protectionfragment.BiometricsFragment;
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
import com.cyvatro.android.apps.AndroidAppLauncher_Factory;
import com.cyvatro.android.apps.AndroidAppUtils;
import com.cyvatro.android.apps.AndroidAppUtils_Factory;
import com.cyvatro.android.apps.PackageManagerHelper;
import com.cyvatro.android.apps.PackageManagerHelper_Factory;
import com.cyvatro.android.autofill.AccessibilityServiceHelper;
import com.cyvatro.android.autofill.AccessibilityServiceHelper_Factory;
import com.cyvatro.android.autofill.AutofillData;
import com.cyvatro.android.autofill.AutofillData_Factory;
import com.cyvatro.android.autofill.AutofillManager;
import com.cyvatro.android.autofill.AutofillManager_Factory;
import com.cyvatro.android.autofill.ContactlessAutofillManager;
import com.cyvatro.android.autofill.ContactlessAutofillManager_Factory;
import com.cyvatro.android.autofill.apis.a11y.A11yUiActivity;
import com.cyvatro.android.autofill.apis.a11y.A11yUiActivity_MembersInjector;
import com.cyvatro.android.autofill.apis.a11y.AutofillServiceA11y;
import com.cyvatro.android.autofill.apis.a11y.AutofillServiceA11y_MembersInjector;
import com.cyvatro.android.autofill.apis.a11y.AutofillWorkflow;
import com.cyvatro.android.autofill.apis.a11y.AutofillWorkflow_MembersInjector;
import com.cyvatro.android.autofill.apis.a11y.conflicts.AppOptimizationsCheck_Factory;
import com.cyvatro.android.autofill.apis.a11y.conflicts.FixA11yConflicts_Factory;
import com.cyvatro.android.autofill.apis.oreo.AutofillServiceChrome;
import com.cyvatro.android.autofill.apis.oreo.AutofillServiceChrome_Factory;
import com.cyvatro.android.autofill.apis.oreo.AutofillServiceOPlus;
import com.cyvatro.android.autofill.apis.oreo.AutofillServiceOPlus_MembersInjector;
import com.cyvatro.android.autofill.apis.oreo.OreoUnlockActivity;
import com.cyvatro.android.autofill.apis.oreo.OreoUnlockActivity_MembersInjector;
import com.cyvatro.android.autofill.apptools.PkgInfoManager;
import com.cyvatro.android.autofill.apptools.PkgInfoManager_Factory;
import com.cyvatro.android.autofill.apptools.PkgInfoManager_MembersInjector;
import com.cyvatro.android.autofill.legacy.AutofillAPICompetitiveManager;
import com.cyvatro.android.autofill.legacy.AutofillAPICompetitiveManager_Factory;
import com.cyvatro.android.autofill.legacy.LegacyAutofillEngine;
import com.cyvatro.android.autofill.legacy.LegacyAutofillEngine_MembersInjector;
import com.cyvatro.android.autofill.otp.AutofillNotificationListenerService;
import com.cyvatro.android.autofill.otp.AutofillNotificationListenerService_MembersInjector;
import com.cyvatro.android.autofill.otp.NotificationParser_Factory;
import com.cyvatro.android.autofill.otp.OtpCodes;
import com.cyvatro.android.autofill.otp.OtpCodes_Factory;
import com.cyvatro.android.autofill.otp.OtpFeature_Factory;
import com.cyvatro.android.autofill.testing.AutofillLogReplayTester;
import com.cyvatro.android.callbacks.JSInterface;
import com.cyvatro.android.callbacks.JSInterface_MembersInjector;
import com.cyvatro.android.callbacks.LoginSelectHelper;
import com.cyvatro.android.callbacks.LoginSelectHelper_MembersInjector;
import com.cyvatro.android.config.BrandModule;
import com.cyvatro.android.config.BrandModule_GetBrandConfigurationFactory;
import com.cyvatro.android.config.BrandModule_ProvideBrandSyncDetailsFactory;
import com.cyvatro.android.config.BrandModule_ProvideFrwConnectControllerFactory;
import com.cyvatro.android.config.BrandModule_ProvideFrwInvokerFactory;
import com.cyvatro.android.core.BootEventsReceiver;
import com.cyvatro.android.core.BootEventsReceiver_MembersInjector;
import com.cyvatro.android.core.DataConsistencyChecker_Factory;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.SpAppManager_Factory;
import com.cyvatro.android.core.data.Device;
import com.cyvatro.android.core.data.Device_Factory;
import com.cyvatro.android.core.data.PublicValueManager_Factory;
import com.cyvatro.android.core.data.SecureValueManager_Factory;
import com.cyvatro.android.core.data.SpItemManager;
import com.cyvatro.android.core.data.SpItemManager_Factory;
import com.cyvatro.android.core.preferences.DefaultPref;
import com.cyvatro.android.core.preferences.DefaultPref_Factory;
import com.cyvatro.android.core.preferences.GenPassPref_Factory;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.core.preferences.SettingsPref_Factory;
import com.cyvatro.android.credentials.CredentialManager;
import com.cyvatro.android.credentials.CredentialManager_Factory;
import com.cyvatro.android.credentials.CyvaTroCredentialProviderService;
import com.cyvatro.android.credentials.CyvaTroCredentialProviderService_MembersInjector;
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
import com.cyvatro.android.dialogs.DatabaseDamageDialog;
import com.cyvatro.android.dialogs.DatabaseDamageDialog_Factory;
import com.cyvatro.android.dialogs.DialogContextProvider;
import com.cyvatro.android.dialogs.DialogContextProvider_Factory;
import com.cyvatro.android.dialogs.listdialog.AppSelectionDialog;
import com.cyvatro.android.dialogs.listdialog.AppSelectionDialog_MembersInjector;
import com.cyvatro.android.dialogs.listdialog.BrowserSelectionBaseDialog_MembersInjector;
import com.cyvatro.android.dialogs.listdialog.BrowserSelectionDialog;
import com.cyvatro.android.dialogs.listdialog.DefaultBrowserSelectionDialog;
import com.cyvatro.android.dialogs.listdialog.LoginSelectionDialog;
import com.cyvatro.android.dialogs.listdialog.LoginSelectionDialogRecyclerAdapter;
import com.cyvatro.android.dialogs.listdialog.LoginSelectionDialogRecyclerAdapter_MembersInjector;
import com.cyvatro.android.dialogs.listdialog.LoginSelectionDialog_MembersInjector;
import com.cyvatro.android.exim.EximManager;
import com.cyvatro.android.exim.EximManager_Factory;
import com.cyvatro.android.fab.ActiveAppManager_Factory;
import com.cyvatro.android.fab.FabManager_Factory;
import com.cyvatro.android.feedback.FeedbackFragment;
import com.cyvatro.android.feedback.FeedbackFragment_MembersInjector;
import com.cyvatro.android.feedback.FeedbackManager_Factory;
import com.cyvatro.android.feedback.FeedbackPreferences;
import com.cyvatro.android.feedback.FeedbackPreferences_Factory;
import com.cyvatro.android.feedback.FeedbackSendController;
import com.cyvatro.android.feedback.FeedbackSendController_Factory;
import com.cyvatro.android.feedback.FeedbackSendController_MembersInjector;
import com.cyvatro.android.feedback.FeedbackSlateController;
import com.cyvatro.android.feedback.FeedbackSlateController_Factory;
import com.cyvatro.android.fragment.AccountFragment_MembersInjector;
import com.cyvatro.android.fragment.AppAccountFragment;
import com.cyvatro.android.fragment.AppAccountFragment_MembersInjector;
import com.cyvatro.android.fragment.BookmarkFragment;
import com.cyvatro.android.fragment.BookmarkFragment_MembersInjector;
import com.cyvatro.android.fragment.ConfirmDeleteDialogHelper;
import com.cyvatro.android.fragment.ConfirmDeleteDialogHelper_Factory;
import com.cyvatro.android.fragment.MemoFragment;
import com.cyvatro.android.fragment.WebFragment;
import com.cyvatro.android.fragment.WebFragment_MembersInjector;
import com.cyvatro.android.fragment.SPItemFragment_MembersInjector;
import com.cyvatro.android.fragment.WebAccountChooserDialogHelper_Factory;
import com.cyvatro.android.fragment.WebAccountChooserDialogHelper_MembersInjector;
import com.cyvatro.android.fragment.WebAccountFragment;
import com.cyvatro.android.fragment.WebAccountFragment_MembersInjector;
import com.cyvatro.android.fragment.accountsearch.AccountSearchAdapter;
import com.cyvatro.android.fragment.accountsearch.AccountSearchAdapter_MembersInjector;
import com.cyvatro.android.fragment.accountsearch.AccountSearchDialogFragment;
import com.cyvatro.android.fragment.accountsearch.AccountSearchDialogFragment_MembersInjector;
import com.cyvatro.android.fragment.cc.authorization.AuthorizationRequestDialogFragment;
import com.cyvatro.android.fragment.cc.authorization.AuthorizedDialogFragment;
import com.cyvatro.android.fragment.feedback.FeedbackDialogFragment;
import com.cyvatro.android.fragment.identity.BankAccountFragment;
import com.cyvatro.android.fragment.identity.CreditCardFragment;
import com.cyvatro.android.fragment.identity.IdentityFragment;
import com.cyvatro.android.fragment.loginselector.LoginSelectorDialogFragment;
import com.cyvatro.android.fragment.loginselector.LoginSelectorDialogFragment_MembersInjector;
import com.cyvatro.android.fragment.passwordgenerator.PasswordGeneratorDialogFragment;
import com.cyvatro.android.fragment.passwordgenerator.PasswordGeneratorDialogFragment_MembersInjector;
import com.cyvatro.android.fragment.passwordgenerator.PasswordGeneratorFragment;
import com.cyvatro.android.fragment.passwordgenerator.PasswordGeneratorFragment_MembersInjector;
import com.cyvatro.android.fragment.securitydashboard.CopyBreachedPasswordDialogFragment;
import com.cyvatro.android.fragment.securitydashboard.CopyBreachedPasswordDialogFragment_MembersInjector;
import com.cyvatro.android.fragment.securitydashboard.SecurityDashboardAllowDwmNotificationsDialogFragment;
import com.cyvatro.android.fragment.securitydashboard.SecurityDashboardAllowDwmNotificationsDialogFragment_MembersInjector;
import com.cyvatro.android.fragment.securitydashboard.SecurityDashboardFragment;
import com.cyvatro.android.fragment.securitydashboard.SecurityDashboardFragment_MembersInjector;
import com.cyvatro.android.fragment.securitydashboard.SecurityDashboardGroupListFragment_MembersInjector;
import com.cyvatro.android.fragment.securitydashboard.SecurityDashboardGroupRecyclerAdapter;
import com.cyvatro.android.fragment.securitydashboard.SecurityDashboardGroupRecyclerAdapter_MembersInjector;
import com.cyvatro.android.fragment.securitydashboard.SecurityDashboardHelper;
import com.cyvatro.android.fragment.securitydashboard.SecurityDashboardHelper_Factory;
import com.cyvatro.android.fragment.securitydashboard.SecurityDashboardListFragment_MembersInjector;
import com.cyvatro.android.fragment.securitydashboard.SecurityDashboardRecyclerAdapter;
import com.cyvatro.android.fragment.securitydashboard.SecurityDashboardRecyclerAdapter_MembersInjector;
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
import com.cyvatro.android.fragment.securitydashboard.security_info.SecurityDashboardSecurityInfoListAdapter;
import com.cyvatro.android.fragment.sharing.SharingCenterFragment;
import com.cyvatro.android.fragment.sharing.SharingCenterFragment_MembersInjector;
import com.cyvatro.android.fragment.sharing.SharingCenterHelper;
import com.cyvatro.android.fragment.sharing.SharingCenterHelper_Factory;
import com.cyvatro.android.fragment.sharing.SharingCenterListByItemFragment;
import com.cyvatro.android.fragment.sharing.SharingCenterListByItemFragment_MembersInjector;
import com.cyvatro.android.fragment.sharing.SharingCenterListByStickyIdFragment;
import com.cyvatro.android.fragment.sharing.SharingCenterListByStickyIdFragment_MembersInjector;
import com.cyvatro.android.fragment.sharing.SharingCenterListByStickyIdListAdapter;
import com.cyvatro.android.fragment.sharing.SharingCenterListByStickyIdListAdapter_MembersInjector;
import com.cyvatro.android.fragment.sharing.SharingCenterPendingFragment;
import com.cyvatro.android.fragment.sharing.SharingCenterPendingFragment_MembersInjector;
import com.cyvatro.android.fragment.sharing.SharingCenterPendingListAdapter;
import com.cyvatro.android.fragment.sharing.SharingCenterPendingListAdapter_MembersInjector;
import com.cyvatro.android.fragment.sharing.SharingCenterTabByItemFragment;
import com.cyvatro.android.fragment.sharing.SharingCenterTabByItemFragment_MembersInjector;
import com.cyvatro.android.fragment.sharing.SharingCenterTabByItemListAdapter;
import com.cyvatro.android.fragment.sharing.SharingCenterTabByItemListAdapter_MembersInjector;
import com.cyvatro.android.fragment.sharing.SharingCenterTabByStickyIdFragment;
import com.cyvatro.android.fragment.sharing.SharingCenterTabByStickyIdFragment_MembersInjector;
import com.cyvatro.android.fragment.sharing.SharingCenterTabByStickyIdListAdapter;
import com.cyvatro.android.fragment.sharing.SharingCenterTabByStickyIdListAdapter_MembersInjector;
import com.cyvatro.android.importprompt.ImportSlateController;
import com.cyvatro.android.importprompt.ImportSlateController_Factory;
import com.cyvatro.android.license.BillingWrapper_Factory;
import com.cyvatro.android.license.LicenseActivationFlow;
import com.cyvatro.android.license.LicenseActivationFlow_MembersInjector;
import com.cyvatro.android.license.PostPurchaseLicenseWaitCoordinator;
import com.cyvatro.android.license.PostPurchaseLicenseWaitCoordinator_Factory;
import com.cyvatro.android.lists.AccountsFilter;
import com.cyvatro.android.lists.AccountsFilter_Factory;
import com.cyvatro.android.lists.AccountsFilter_MembersInjector;
import com.cyvatro.android.lists.SPItemsListFragment;
import com.cyvatro.android.lists.SPItemsListFragment_MembersInjector;
import com.cyvatro.android.lists.SPItemsMainListFragment;
import com.cyvatro.android.lists.SPItemsMainListFragment_MembersInjector;
import com.cyvatro.android.lists.SPItemsRecyclerAdapter;
import com.cyvatro.android.lists.SPItemsRecyclerAdapter_MembersInjector;
import com.cyvatro.android.lists.SPItemsSearchListFragment;
import com.cyvatro.android.lists.SPItemsSearchListFragment_MembersInjector;
import com.cyvatro.android.lists.SeparatedRecyclerAdapter;
import com.cyvatro.android.lists.SeparatedRecyclerAdapter_MembersInjector;
import com.cyvatro.android.misc.AppLinkFactory;
import com.cyvatro.android.misc.AppLinkFactory_Factory;
import com.cyvatro.android.misc.AppUtils;
import com.cyvatro.android.misc.AppUtils_Factory;
import com.cyvatro.android.misc.AppUtils_MembersInjector;
import com.cyvatro.android.misc.ClipboardReceiver;
import com.cyvatro.android.misc.ClipboardReceiver_MembersInjector;
import com.cyvatro.android.misc.Connection;
import com.cyvatro.android.misc.Connection_Factory;
import com.cyvatro.android.misc.ExportUtils;
import com.cyvatro.android.misc.ExportUtils_Factory;
import com.cyvatro.android.misc.NagScreenManager;
import com.cyvatro.android.misc.NagScreenManager_Factory;
import com.cyvatro.android.misc.SPDialog;
import com.cyvatro.android.misc.SPDialog_MembersInjector;
import com.cyvatro.android.misc.drawables.SPItemsDrawables;
import com.cyvatro.android.misc.drawables.SPItemsDrawables_Factory;
import com.cyvatro.android.misc.favicons.FaviconLoader;
import com.cyvatro.android.misc.favicons.FaviconLoader_MembersInjector;
import com.cyvatro.android.misc.favicons.FaviconRepository;
import com.cyvatro.android.misc.favicons.FaviconRepository_Factory;
import com.cyvatro.android.misc.favicons.IconToViewLoader;
import com.cyvatro.android.misc.favicons.IconToViewLoader_Factory;
import com.cyvatro.android.misc.passgen.TspGeneratePasswordSettings;
import com.cyvatro.android.misc.passgen.TspGeneratePasswordSettings_Factory;
import com.cyvatro.android.notifications.NotificationPermissionRequestManager;
import com.cyvatro.android.notifications.NotificationPermissionRequestManager_Factory;
import com.cyvatro.android.notifications.SpNotificationManager;
import com.cyvatro.android.notifications.SpNotificationManager_Factory;
import com.cyvatro.android.permissions.FabPermissionsCheck;
import com.cyvatro.android.permissions.FabPermissionsCheck_Factory;
import com.cyvatro.android.permissions.PermissionRequestController;
import com.cyvatro.android.permissions.PermissionRequestController_Factory;
import com.cyvatro.android.permissions.PermissionUtils;
import com.cyvatro.android.permissions.PermissionUtils_Factory;
import com.cyvatro.android.price.ProductPriceManager;
import com.cyvatro.android.price.ProductPriceManager_Factory;
import com.cyvatro.android.securitydashboard.RenewDwmNowManager;
import com.cyvatro.android.securitydashboard.RenewDwmNowManager_Factory;
import com.cyvatro.android.securitydashboard.SecurityDashboardDataRefresher;
import com.cyvatro.android.securitydashboard.SecurityDashboardDataRefresher_Factory;
import com.cyvatro.android.securitydashboard.SecurityDashboardManager;
import com.cyvatro.android.securitydashboard.SecurityDashboardManager_Factory;
import com.cyvatro.android.securitydashboard.SecurityDashboardPasswordVerifier;
import com.cyvatro.android.securitydashboard.SecurityDashboardPasswordVerifier_Factory;
import com.cyvatro.android.securitydashboard.SecurityDashboardService;
import com.cyvatro.android.securitydashboard.SecurityDashboardService_MembersInjector;
import com.cyvatro.android.spc.RefererManager_Factory;
import com.cyvatro.android.spc.SpcManager;
import com.cyvatro.android.spc.SpcManager_Factory;
import com.cyvatro.android.spc.TrackingManager;
import com.cyvatro.android.spc.TrackingManager_Factory;
import com.cyvatro.android.spc.api.impl.SpcSyncCallbackImplNoUnlockLib;
import com.cyvatro.android.spc.api.impl.SpcSyncCallbackImplNoUnlockLib_MembersInjector;
import com.cyvatro.android.spph.api.SpphWrapper_Factory;
import com.cyvatro.android.spsl.SharedItemManager;
import com.cyvatro.android.spsl.SharedItemManager_Factory;
import com.cyvatro.android.sync.BrandSyncDetails;
import com.cyvatro.android.sync.CloudSync_Factory;
import com.cyvatro.android.sync.LocalSync;
import com.cyvatro.android.sync.LocalSync_Factory;
import com.cyvatro.android.sync.StickySyncDetails;
import com.cyvatro.android.sync.StickySyncDetails_Factory;
import com.cyvatro.android.sync.SyncManager;
import com.cyvatro.android.sync.SyncManager_Factory;
import com.cyvatro.android.unlockdatabasehelper.TfaFlow;
import com.cyvatro.android.unlockdatabasehelper.TfaFlow_Factory;
import com.cyvatro.android.unlockdatabasehelper.UnlockDatabaseDialogsNoUnlocklib;
import com.cyvatro.android.unlockdatabasehelper.UnlockDatabaseDialogsNoUnlocklib_Factory;
import com.cyvatro.localsync.discovery.Discovery;
import com.cyvatro.localsync.discovery.Discovery_Factory;
import com.cyvatro.localsync.discovery.devicesdialog.DiscoveredDeviceListAdapter;
import com.cyvatro.localsync.discovery.devicesdialog.DiscoveredDeviceListAdapter_MembersInjector;
import com.cyvatro.android.fab.FabService;
import com.cyvatro.android.fab.FabService_MembersInjector;
import com.cyvatro.android.fab.FloatingButton;
import com.cyvatro.android.fab.FloatingButton_Factory;
import com.cyvatro.android.fab.TopAppTools;
import com.cyvatro.android.fab.TopAppTools_Factory;
import com.cyvatro.android.permissions.CheckFabPermissions;
import com.cyvatro.android.permissions.CheckFabPermissions_Factory;
import com.cyvatro.android.apps.OpenAppForItemAsyncTask;
import com.cyvatro.android.apps.OpenAppForItemAsyncTask_MembersInjector;
import com.cyvatro.android.activity.preferences.ImportExportFragmentNew;
import com.cyvatro.android.activity.preferences.ImportExportFragmentNew_MembersInjector;
import com.cyvatro.android.lists.LoginSearchAdapter;
import com.cyvatro.android.lists.LoginSearchAdapter_MembersInjector;
import com.cyvatro.android.lists.SearchSPItemAdapter;
import com.cyvatro.android.lists.SearchSPItemAdapter_MembersInjector;
import com.cyvatro.android.fragment.securitydashboard.SecurityDashboardListAdapter;
import com.cyvatro.android.fragment.securitydashboard.SecurityDashboardListAdapter_MembersInjector;
import com.cyvatro.android.activity.unlock.protectionfragment.FingerprintFragment;
import com.cyvatro.android.activity.autofill.NeedRestartNotifyAutofillActivity;

import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;
import unnamed.FabManager;

/**
 * Holds only static entry points. The private constructor means the component can only be reached
 * through builder().
 */
public final class DaggerAppComponent {
  private DaggerAppComponent() {}

  /**
   * Returns a new Builder on each call. Two builders produce two independent components, and each
   * component keeps its own DoubleCheck singletons, so objects are never shared between them.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the three modules before construction. Only androidModule has a setter. brandModule
   * and miscModule are public fields, and build() fills them with new default instances when they
   * are still null.
   */
  public static final class Builder {
    /**
     * Supplies the Application, PackageManager, system services and Resources. build() stops with
     * an IllegalStateException if this field was never assigned.
     */
    public AndroidModule androidModule;

    public BrandModule brandModule;

    public MiscModule miscModule;

    private Builder() {}

    /**
     * Stores the module and returns this, so calls can be chained. Preconditions.checkNotNull
     * throws NullPointerException on null, so a null module fails here instead of later during
     * graph construction.
     */
    public Builder androidModule(AndroidModule androidModule) {
      this.androidModule = Preconditions.checkNotNull(androidModule);
      return this;
    }

    /**
     * Validates the modules and creates the component. checkBuilderRequirement throws
     * IllegalStateException naming AndroidModule when it is unset. A second build() on the same
     * builder reuses the three module objects, including the defaults created the first time, but
     * it returns a new AppComponentImpl with fresh singletons.
     */
    public AppComponent build() {
      Preconditions.checkBuilderRequirement(androidModule, AndroidModule.class);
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
   * Owns the whole dependency graph for one component instance. Each dependency is held in a
   * Provider field, and most are DoubleCheck wrappers: the first get() constructs the object, and
   * later calls return that same instance for as long as this component lives. Raw Provider fields
   * return Object from get(), which is why most use sites cast.
   */
  public static final class AppComponentImpl implements AppComponent {
    /**
     * Framework lookups from AndroidModule are not wrapped in DoubleCheck. Nothing here caches
     * them, and each get() calls back into the module.
     */
    public Provider getPackageManagerProvider;

    public Provider getApplicationProvider;

    public Provider getActivityManagerProvider;

    /**
     * Starts as an empty DelegateFactory and only receives its DoubleCheck delegate in
     * initialize3. AndroidAppUtils needs spAppManagerProvider, SpAppManager needs
     * fabManagerProvider, and FabManager needs this field again. Calling get() before the delegate
     * is set throws IllegalStateException.
     */
    public Provider<AndroidAppUtils> androidAppUtilsProvider;

    /**
     * Placeholder that breaks the loop FixA11yConflicts → autofillManagerProvider →
     * AppOptimizationsCheck → FixA11yConflicts. Its delegate is set in initialize, once all three
     * providers exist.
     */
    public Provider autofillManagerProvider;

    public Provider<DialogContextProvider> dialogContextProvider;

    public Provider fixA11yConflictsProvider;

    public Provider appOptimizationsCheckProvider;

    public Provider getWindowManagerProvider;

    public Provider accessibilityServiceHelperProvider;

    /**
     * Preference singleton built from the Application. It is created before PackageManagerHelper's
     * delegate because that factory reads this field.
     */
    public Provider<DefaultPref> defaultPrefProvider;

    /**
     * Placeholder because PackageManagerHelper and AutofillManager each take the other's provider.
     * Its delegate is set right after defaultPrefProvider exists, since PackageManagerHelper also
     * reads that field.
     */
    public Provider<PackageManagerHelper> packageManagerHelperProvider;

    /**
     * Not wrapped in DoubleCheck. Only the AppUtils factory reads it; member injectors fetch the
     * AlarmManager straight from AndroidModule instead.
     */
    public Provider getAlarmManagerProvider;

    public Provider<SettingsPref> settingsPrefProvider;

    /**
     * Singleton with no inputs. It feeds FabManager's factory and is also injected into
     * ExternalAutofillPreferenceFragment.
     */
    public Provider fabPermissionsCheckProvider;

    public Provider<PermissionUtils> permissionUtilsProvider;

    /**
     * Not wrapped in DoubleCheck, so nothing here caches its result. Factories such as FabManager,
     * ActiveAppManager and CredentialManager read it, while activities and services get a separate
     * field-injected instance from pkgInfoManager().
     */
    public Provider pkgInfoManagerProvider;

    /**
     * Central placeholder. SpItemManager, FabManager, SharedItemManager, ExportUtils and many
     * later factories capture this field while SpAppManager's own factory needs them, so it stays
     * an unfilled DelegateFactory from initialize until initialize3 sets its delegate.
     */
    public Provider<SpAppManager> spAppManagerProvider;

    /**
     * Not wrapped in DoubleCheck. It is read by the SpNotificationManager and SyncManager
     * factories, while the list adapters get Resources straight from AndroidModule.
     */
    public Provider getResourcesProvider;

    public Provider<SpNotificationManager> spNotificationManagerProvider;

    public Provider activeAppManagerProvider;

    public Provider<SpItemManager> spItemManagerProvider;

    /**
     * Typed with FabManager from the unnamed package. The one singleton goes to SpAppManager
     * (twice), FloatingButton, CyvaTroApp, several activities, the autofill services and
     * ClipboardReceiver.
     */
    public Provider<FabManager> fabManagerProvider;

    public Provider<SharedItemManager> sharedItemManagerProvider;

    public Provider exportUtilsProvider;

    /**
     * Not wrapped in DoubleCheck. SpAppManager's factory is the only consumer shown.
     */
    public Provider dataConsistencyCheckerProvider;

    public Provider publicValueManagerProvider;

    public Provider deviceProvider;

    public Provider secureValueManagerProvider;

    /**
     * Not wrapped in DoubleCheck and built by constructor injection for SpcManager. appUtils() is
     * a separate path that creates field-injected instances for DeveloperTools.
     */
    public Provider appUtilsProvider;

    public Provider<SpcManager> spcManagerProvider;

    public Provider stickySyncDetailsProvider;

    /**
     * Not wrapped in DoubleCheck. Each get() goes back to BrandModule with the StickySyncDetails
     * singleton, and brandSyncDetails() makes the same module call for member injection.
     */
    public Provider provideBrandSyncDetailsProvider;

    public Provider connectionProvider;

    /**
     * Not wrapped in DoubleCheck. Discovery and LocalSync are its only consumers.
     */
    public Provider getWifiManagerProvider;

    public Provider<Discovery> discoveryProvider;

    public Provider feedbackPreferencesProvider;

    public Provider feedbackSendControllerProvider;

    public Provider<FeedbackSlateController> feedbackSlateControllerProvider;

    /**
     * Singleton with no inputs. It is shared by SpAppManager, SecurityDashboardManager and
     * FrwSyncController.
     */
    public Provider emergencyManagerProvider;

    public Provider<DatabaseDamageDialog> databaseDamageDialogProvider;

    /**
     * LocalSync singleton. It is read by SyncManager's factory and injected directly into
     * SyncPreferenceFragment.
     */
    public Provider<LocalSync> localSyncProvider;

    /**
     * Cloud counterpart to LocalSync. Only SyncManager consumes it.
     */
    public Provider cloudSyncProvider;

    public Provider<SyncManager> syncManagerProvider;

    public Provider<AccountsController> accountsControllerProvider;

    public Provider genPassPrefProvider;

    public Provider<TspGeneratePasswordSettings> tspGeneratePasswordSettingsProvider;

    public Provider<AppLinkFactory> appLinkFactoryProvider;

    /**
     * AutofillTutorial singleton. It is needed by AndroidAppLauncher and FrwSyncController in
     * initialize3, so it has to exist by the end of initialize2.
     */
    public Provider autofillTutorialProvider;

    public Provider<AndroidAppLauncher> androidAppLauncherProvider;

    /**
     * Not wrapped in DoubleCheck. Only StickyFrwInvoker's factory reads it; member injectors call
     * BrandModule_GetBrandConfigurationFactory.getBrandConfiguration directly.
     */
    public Provider getBrandConfigurationProvider;

    public Provider<MenuIconsHelper> menuIconsHelperProvider;

    public Provider refererManagerProvider;

    public Provider<TrackingManager> trackingManagerProvider;

    /**
     * BrandModule's choice of connect controller, built over
     * frwConnectWithUpgradeControllerProvider. This field is not wrapped in DoubleCheck, so
     * BrandModule is consulted on each get(), while the upgrade controller underneath stays a
     * singleton.
     */
    public Provider provideFrwConnectControllerProvider;

    /**
     * Built in initialize4 from MiscModule over spAppManagerProvider. It is not wrapped in
     * DoubleCheck, and only AutofillAPICompetitiveManager's factory consumes it.
     */
    public Provider getSpUserPresenceProvider;

    public Provider<RenewNowManager> renewNowManagerProvider;

    public Provider endingLicenseCheckProvider;

    public Provider frwConnectWithUpgradeControllerProvider;

    public Provider frwCreateControllerProvider;

    public Provider frwSyncControllerProvider;

    public Provider<SharingCenterHelper> sharingCenterHelperProvider;

    public Provider<SecurityDashboardHelper> securityDashboardHelperProvider;

    public Provider<SecurityDashboardDataRefresher> securityDashboardDataRefresherProvider;

    public Provider faviconRepositoryProvider;

    public Provider<SecurityDashboardManager> securityDashboardManagerProvider;

    public Provider<SecurityDashboardPasswordVerifier> securityDashboardPasswordVerifierProvider;

    public Provider<RenewDwmNowManager> renewDwmNowManagerProvider;

    public Provider dwmNotEnabledWorkflowProvider;

    /**
     * Billing singleton. Both PostPurchaseLicenseWaitCoordinator and SpAppManager take it, so it
     * must exist before SpAppManager's delegate is set.
     */
    public Provider billingWrapperProvider;

    public Provider autofillServiceChromeProvider;

    public Provider afterUnlockActionsProvider;

    public Provider<EximManager> eximManagerProvider;

    public Provider<ConfirmDeleteDialogHelper> confirmDeleteDialogHelperProvider;

    public Provider<SPItemsDrawables> sPItemsDrawablesProvider;

    public Provider<IconToViewLoader> iconToViewLoaderProvider;

    public Provider<ProductPriceManager> productPriceManagerProvider;

    public Provider<ContactlessAutofillManager> contactlessAutofillManagerProvider;

    public Provider autofillAPICompetitiveManagerProvider;

    public Provider backupSettingsWorkflowProvider;

    public Provider biometricSettingsWorkflowProvider;

    public Provider contactlessConnectIntroWorkflowProvider;

    public Provider<AutofillEnableWorkflow> autofillEnableWorkflowProvider;

    public Provider otpFeatureProvider;

    public Provider autofillDataProvider;

    public Provider<CredentialManager> credentialManagerProvider;

    /**
     * Singleton shared by FrwSyncController, UnlockDatabaseDialogsNoUnlocklib, ShowBackupsActivity
     * and ImportPasswordFragment. It is created in initialize3, so initialize5 can pass it on.
     */
    public Provider tfaFlowProvider;

    public Provider otpCodesProvider;

    public Provider<NotificationPermissionRequestManager> notificationPermissionRequestManagerProvider;

    public Provider dwmIntroWorkflowProvider;

    public Provider<FABEnableWorkflow> fABEnableWorkflowProvider;

    public Provider renewDwmNowWorkflowProvider;

    public Provider eximWorkflowProvider;

    public Provider<NagScreenManager> nagScreenManagerProvider;

    public Provider feedbackManagerProvider;

    public Provider<PermissionRequestController> permissionRequestControllerProvider;
    /**
     * These three typed providers are wired in initialize3 through Providers.asDaggerProvider,
     * which adapts the factories' providers to dagger.internal.Provider. TopAppTools is left
     * unwrapped; CheckFabPermissions and FloatingButton are DoubleCheck singletons.
     */
    public Provider<CheckFabPermissions> checkFabPermissionsProvider;
    public Provider<TopAppTools> topAppToolsProvider;
    public Provider<FloatingButton> floatingButtonProvider;

    /**
     * Notification workflow singleton. Both AfterUnlockActions and StickyFrwInvoker take it, so it
     * is built at the start of initialize4.
     */
    public Provider enableNotificationWorkflowProvider;

    public Provider<ImportSlateController> importSlateControllerProvider;

    public Provider notificationParserProvider;

    public Provider<PostPurchaseLicenseWaitCoordinator> postPurchaseLicenseWaitCoordinatorProvider;

    /**
     * BrandModule's FrwInvoker, built over stickyFrwInvokerProvider. It is not wrapped in
     * DoubleCheck, and frwInvoker() repeats the same module call for member injection.
     */
    public Provider provideFrwInvokerProvider;

    /**
     * Placeholder closing the first-run cycle: StickyFrwInvoker needs FrwSyncController,
     * FrwSyncController needs provideFrwInvokerProvider, and that provider wraps this field. It is
     * created in initialize3 and filled in initialize4.
     */
    public Provider stickyFrwInvokerProvider;

    /**
     * UnlockController singleton. unlockEventListener() also draws on it, so the listener of every
     * unlock fragment is built around this one controller.
     */
    public Provider<UnlockController> unlockControllerProvider;

    /**
     * Singleton that wraps TfaFlow. It is shared by AppProtectionPreferenceFragment,
     * ImportExportFragmentNew and the sync callback.
     */
    public Provider unlockDatabaseDialogsNoUnlocklibProvider;

    /**
     * The module instances are kept after construction because member injectors and the per-call
     * helpers, such as frwInvoker(), unlockEventListener() and brandSyncDetails(), call module
     * methods directly instead of going through provider fields.
     */
    public final MiscModule miscModule;

    public final BrandModule brandModule;

    public final AndroidModule androidModule;

    public final AppComponentImpl appComponentImpl = this;

    /**
     * Stores the modules, then runs the five initialize steps strictly in order. Each step reads
     * fields assigned by earlier steps; for example, initialize3 passes syncManagerProvider, which
     * initialize2 sets, into SecurityDashboardManager_Factory. Running the steps out of order
     * would hand null into such factories. No get() happens during construction, and that is what
     * allows the DelegateFactory placeholders to be filled late.
     */
    public AppComponentImpl(AndroidModule androidModuleParam,
        BrandModule brandModuleParam, MiscModule miscModuleParam) {
      this.miscModule = miscModuleParam;
      this.brandModule = brandModuleParam;
      this.androidModule = androidModuleParam;
      initialize(androidModuleParam, brandModuleParam, miscModuleParam);
      initialize2(androidModuleParam, brandModuleParam, miscModuleParam);
      initialize3(androidModuleParam, brandModuleParam, miscModuleParam);
      initialize4(androidModuleParam, brandModuleParam, miscModuleParam);
      initialize5(androidModuleParam, brandModuleParam, miscModuleParam);
    }

    /**
     * Builds the Android-level providers and closes two cycles. The androidAppUtils,
     * autofillManager and packageManagerHelper placeholders are created before anything captures
     * them, and each setDelegate runs only after every provider its factory reads has been
     * assigned. spAppManagerProvider is also created here as a placeholder and stays empty until
     * initialize3.
     */
    @SuppressWarnings("unchecked")
    public final void initialize(final AndroidModule androidModuleParam,
        final BrandModule brandModuleParam, final MiscModule miscModuleParam) {
      // These three framework lookups are not wrapped in DoubleCheck. Their consumers call back
      // into AndroidModule on each get().
      this.getPackageManagerProvider = AndroidModule_GetPackageManagerFactory.create(androidModuleParam);
      this.getApplicationProvider = AndroidModule_GetApplicationFactory.create(androidModuleParam);
      this.getActivityManagerProvider = AndroidModule_GetActivityManagerFactory.create(androidModuleParam);
      // Empty placeholders. Their real providers need objects built further down or in later
      // steps, so DelegateFactory.setDelegate fills them once those exist.
      this.androidAppUtilsProvider = new DelegateFactory();
      this.autofillManagerProvider = new DelegateFactory();
      this.dialogContextProvider = DoubleCheck.provider(DialogContextProvider_Factory.create());
      // Captures the still-empty androidAppUtils and autofillManager placeholders. This works
      // because DoubleCheck defers building FixA11yConflicts until its first get(), which comes
      // after construction. getApplicationProvider fills two of its parameters.
      this.fixA11yConflictsProvider = DoubleCheck.provider(FixA11yConflicts_Factory.create(getApplicationProvider, androidAppUtilsProvider, getApplicationProvider, autofillManagerProvider, dialogContextProvider));
      // Depends on FixA11yConflicts, and through it on the autofillManager placeholder. It is
      // itself an input to AutofillManager, which is the loop that placeholder breaks.
      this.appOptimizationsCheckProvider = DoubleCheck.provider(AppOptimizationsCheck_Factory.create(fixA11yConflictsProvider));
      this.packageManagerHelperProvider = new DelegateFactory();
      this.getWindowManagerProvider = AndroidModule_GetWindowManagerFactory.create(androidModuleParam);
      this.accessibilityServiceHelperProvider = DoubleCheck.provider(AccessibilityServiceHelper_Factory.create());
      // Fills the autofillManager placeholder with a DoubleCheck singleton. Its inputs include
      // packageManagerHelperProvider, still empty at this point, and
      // appOptimizationsCheckProvider, which leads back to this field. A second setDelegate on the
      // same DelegateFactory throws IllegalStateException, so each placeholder is filled exactly
      // once.
      DelegateFactory.setDelegate(autofillManagerProvider, DoubleCheck.provider(AutofillManager_Factory.create(getApplicationProvider, getApplicationProvider, getActivityManagerProvider, androidAppUtilsProvider, appOptimizationsCheckProvider, getPackageManagerProvider, packageManagerHelperProvider, getWindowManagerProvider, accessibilityServiceHelperProvider)));
      // Must come before PackageManagerHelper's delegate is set, because that factory reads
      // defaultPrefProvider and would otherwise be passed null.
      this.defaultPrefProvider = DoubleCheck.provider(DefaultPref_Factory.create(getApplicationProvider));
      // Fills the packageManagerHelper placeholder. This closes the cycle with AutofillManager,
      // which was handed this field before it had a delegate.
      DelegateFactory.setDelegate(packageManagerHelperProvider, DoubleCheck.provider(PackageManagerHelper_Factory.create(autofillManagerProvider, getApplicationProvider, defaultPrefProvider, getPackageManagerProvider)));
      this.getAlarmManagerProvider = AndroidModule_GetAlarmManagerFactory.create(androidModuleParam);
      this.settingsPrefProvider = DoubleCheck.provider(SettingsPref_Factory.create(getApplicationProvider));
      this.fabPermissionsCheckProvider = DoubleCheck.provider(FabPermissionsCheck_Factory.create());
      this.permissionUtilsProvider = DoubleCheck.provider(PermissionUtils_Factory.create(getApplicationProvider, getPackageManagerProvider));
      // Not wrapped in DoubleCheck. It is built from the Application, PackageManager and the
      // PackageManagerHelper placeholder, and is passed to ActiveAppManager, FabManager,
      // TopAppTools, FloatingButton and CredentialManager.
      this.pkgInfoManagerProvider = PkgInfoManager_Factory.create(getApplicationProvider, getPackageManagerProvider, packageManagerHelperProvider);
      this.spAppManagerProvider = new DelegateFactory();
      this.getResourcesProvider = AndroidModule_GetResourcesFactory.create(androidModuleParam);
      // getApplicationProvider fills two parameters of SpNotificationManager, and
      // getResourcesProvider is created on the line above for it.
      this.spNotificationManagerProvider = DoubleCheck.provider(SpNotificationManager_Factory.create(getApplicationProvider, getApplicationProvider, getResourcesProvider));
      this.activeAppManagerProvider = DoubleCheck.provider(ActiveAppManager_Factory.create(getActivityManagerProvider, getApplicationProvider, packageManagerHelperProvider, pkgInfoManagerProvider, accessibilityServiceHelperProvider));
      // SpItemManager takes only the spAppManager placeholder. It can be wrapped now because
      // nothing resolves it before initialize3 fills that placeholder.
      this.spItemManagerProvider = DoubleCheck.provider(SpItemManager_Factory.create(spAppManagerProvider));
      // FabManager receives fourteen providers, including the spAppManager and androidAppUtils
      // placeholders. SpAppManager later receives fabManagerProvider, so this is one of the cycles
      // that the spAppManager placeholder breaks.
      this.fabManagerProvider = DoubleCheck.provider(FabManager_Factory.create(getApplicationProvider, androidAppUtilsProvider, fabPermissionsCheckProvider, getPackageManagerProvider, packageManagerHelperProvider, permissionUtilsProvider, pkgInfoManagerProvider, spAppManagerProvider, spNotificationManagerProvider, activeAppManagerProvider, accessibilityServiceHelperProvider, settingsPrefProvider, dialogContextProvider, spItemManagerProvider));
    }

    /**
     * Builds the storage, device, sync and first-run helper providers. It relies only on fields
     * from initialize and on its own earlier lines: SharedItemManager before ExportUtils,
     * ExportUtils before DataConsistencyChecker, and SpcManager before StickySyncDetails,
     * Discovery and LocalSync.
     */
    @SuppressWarnings("unchecked")
    public final void initialize2(final AndroidModule androidModuleParam,
        final BrandModule brandModuleParam, final MiscModule miscModuleParam) {
      // SharedItemManager takes SpItemManager from initialize plus the spAppManager placeholder.
      // Many later factories and injectors share this one instance.
      this.sharedItemManagerProvider = DoubleCheck.provider(SharedItemManager_Factory.create(getApplicationProvider, spAppManagerProvider, spItemManagerProvider));
      this.exportUtilsProvider = DoubleCheck.provider(ExportUtils_Factory.create(spAppManagerProvider, sharedItemManagerProvider));
      this.dataConsistencyCheckerProvider = DataConsistencyChecker_Factory.create(getApplicationProvider, exportUtilsProvider, settingsPrefProvider, spItemManagerProvider, sharedItemManagerProvider);
      this.publicValueManagerProvider = DoubleCheck.provider(PublicValueManager_Factory.create(getApplicationProvider));
      // Device depends on PublicValueManager, so the two lines must stay in this order. SpcManager
      // consumes both.
      this.deviceProvider = DoubleCheck.provider(Device_Factory.create(publicValueManagerProvider));
      this.secureValueManagerProvider = DoubleCheck.provider(SecureValueManager_Factory.create(getApplicationProvider));
      this.appUtilsProvider = AppUtils_Factory.create(getApplicationProvider, spAppManagerProvider, getActivityManagerProvider, getAlarmManagerProvider);
      // SpcManager needs Device, PublicValueManager, SecureValueManager and the unscoped AppUtils,
      // all assigned just above. If this line ran earlier, those arguments would still be null.
      this.spcManagerProvider = DoubleCheck.provider(SpcManager_Factory.create(getApplicationProvider, deviceProvider, publicValueManagerProvider, secureValueManagerProvider, settingsPrefProvider, appUtilsProvider, defaultPrefProvider));
      // StickySyncDetails wraps settings, the app manager placeholder and SpcManager. BrandModule
      // then derives the brand sync details from it.
      this.stickySyncDetailsProvider = DoubleCheck.provider(StickySyncDetails_Factory.create(settingsPrefProvider, spAppManagerProvider, spcManagerProvider));
      this.provideBrandSyncDetailsProvider = BrandModule_ProvideBrandSyncDetailsFactory.create(brandModuleParam, stickySyncDetailsProvider);
      this.connectionProvider = DoubleCheck.provider(Connection_Factory.create(getApplicationProvider, getApplicationProvider));
      this.getWifiManagerProvider = AndroidModule_GetWifiManagerFactory.create(androidModuleParam);
      // Discovery combines the unscoped brand sync details with the Connection, Device and
      // SpcManager singletons and the Wi-Fi manager, so all of these are assigned above it.
      this.discoveryProvider = DoubleCheck.provider(Discovery_Factory.create(getApplicationProvider, provideBrandSyncDetailsProvider, connectionProvider, deviceProvider, spAppManagerProvider, spcManagerProvider, settingsPrefProvider, getWifiManagerProvider));
      // Not wrapped in DoubleCheck. feedbackPreferences() bypasses it and calls the
      // FeedbackPreferences constructor directly.
      this.feedbackPreferencesProvider = FeedbackPreferences_Factory.create(getApplicationProvider);
      this.feedbackSlateControllerProvider = DoubleCheck.provider(FeedbackSlateController_Factory.create(connectionProvider, feedbackPreferencesProvider, getPackageManagerProvider, spItemManagerProvider));
      this.emergencyManagerProvider = DoubleCheck.provider(EmergencyManager_Factory.create());
      this.databaseDamageDialogProvider = DoubleCheck.provider(DatabaseDamageDialog_Factory.create(spAppManagerProvider));
      // LocalSync must be built before SyncManager, which takes both localSyncProvider and
      // cloudSyncProvider.
      this.localSyncProvider = DoubleCheck.provider(LocalSync_Factory.create(sharedItemManagerProvider, spAppManagerProvider, getApplicationProvider, connectionProvider, discoveryProvider, spcManagerProvider, getWifiManagerProvider, databaseDamageDialogProvider));
      this.cloudSyncProvider = DoubleCheck.provider(CloudSync_Factory.create(sharedItemManagerProvider, spAppManagerProvider, connectionProvider, settingsPrefProvider));
      // SyncManager combines brand sync details, the connection, resources, both sync paths,
      // settings, shared items, the app manager placeholder and the damage dialog. Later steps
      // hand this singleton to the security dashboard and first-run controllers.
      this.syncManagerProvider = DoubleCheck.provider(SyncManager_Factory.create(provideBrandSyncDetailsProvider, connectionProvider, getResourcesProvider, localSyncProvider, cloudSyncProvider, settingsPrefProvider, sharedItemManagerProvider, spAppManagerProvider, databaseDamageDialogProvider));
      this.accountsControllerProvider = DoubleCheck.provider(AccountsController_Factory.create(getApplicationProvider, spItemManagerProvider));
      this.genPassPrefProvider = DoubleCheck.provider(GenPassPref_Factory.create());
      // The password generator settings wrap GenPassPref, so genPassPrefProvider has to be built
      // on the line before.
      this.tspGeneratePasswordSettingsProvider = DoubleCheck.provider(TspGeneratePasswordSettings_Factory.create(genPassPrefProvider));
      this.appLinkFactoryProvider = DoubleCheck.provider(AppLinkFactory_Factory.create(getApplicationProvider, spcManagerProvider));
      // AutofillTutorial ends this step. AndroidAppLauncher and FrwSyncController in initialize3
      // read this field, so initialize2 has to finish first.
      this.autofillTutorialProvider = DoubleCheck.provider(AutofillTutorial_Factory.create(spAppManagerProvider, accountsControllerProvider, spItemManagerProvider, tspGeneratePasswordSettingsProvider, appLinkFactoryProvider));
    }

    /**
     * Builds a new FeedbackPreferences on every call, directly from the Application and without
     * using feedbackPreferencesProvider. Two calls therefore return two distinct objects.
     */
    public FeedbackPreferences feedbackPreferences() {
      return new FeedbackPreferences(AndroidModule_GetApplicationFactory.getApplication(androidModule));
    }

    /**
     * Creates a controller with newInstance and then sets its fields, so each call returns a new
     * FeedbackSendController holding a new FeedbackPreferences. The Device and SpcManager it
     * receives are the shared singletons.
     */
    public FeedbackSendController feedbackSendController() {
      return injectFeedbackSendController(FeedbackSendController_Factory.newInstance());
    }

    /**
     * Resolves the StickyFrwInvoker singleton and lets BrandModule choose the FrwInvoker. A get()
     * on stickyFrwInvokerProvider before initialize4 fills it would throw, but the injectors that
     * call this run on a finished component.
     */
    public FrwInvoker frwInvoker() {
      return BrandModule_ProvideFrwInvokerFactory.provideFrwInvoker(brandModule, (StickyFrwInvoker) stickyFrwInvokerProvider.get());
    }

    /**
     * Builds a new field-injected PkgInfoManager on each call. The activities and services below
     * use this instead of pkgInfoManagerProvider, so each injection target gets its own instance.
     */
    public PkgInfoManager pkgInfoManager() {
      return injectPkgInfoManager(PkgInfoManager_Factory.newInstance());
    }

    /**
     * Returns a new AppUtils on each call, filled by injectAppUtils. DeveloperTools is the only
     * caller shown.
     */
    public AppUtils appUtils() {
      return injectAppUtils(AppUtils_Factory.newInstance());
    }

    /**
     * Returns a new DeveloperTools on each call. SplashActivity receives a fresh one at every
     * injection.
     */
    public DeveloperTools developerTools() {
      return injectDeveloperTools(DeveloperTools_Factory.newInstance());
    }

    /**
     * Returns the helper typed as Object. Each call creates a new instance with newInstance and
     * then injects the icon loader and the drawables singletons.
     */
    public Object webAccountChooserDialogHelper() {
      return injectWebAccountChooserDialogHelper(WebAccountChooserDialogHelper_Factory.newInstance());
    }

    /**
     * Passes the UnlockController singleton to MiscModule to get a listener. Every unlock fragment
     * injector calls this, so each listener is built over the same controller.
     */
    public UnlockEventListener unlockEventListener() {
      return MiscModule_GetUnlockEventListenerFactory.getUnlockEventListener(miscModule, (UnlockController) unlockControllerProvider.get());
    }

    /**
     * Returns a new AccountsFilter on each call with its SpItemManager set. WebActivity,
     * SPItemsSearchListFragment and LoginSelectionDialog each get their own filter.
     */
    public AccountsFilter accountsFilter() {
      return injectAccountsFilter(AccountsFilter_Factory.newInstance());
    }

    /**
     * Makes the same BrandModule call as provideBrandSyncDetailsProvider, directly over the
     * StickySyncDetails singleton, for SyncPreferenceFragment and the sync callback.
     */
    public BrandSyncDetails brandSyncDetails() {
      return BrandModule_ProvideBrandSyncDetailsFactory.provideBrandSyncDetails(brandModule, (StickySyncDetails) stickySyncDetailsProvider.get());
    }


    /**
     * Builds the permission, floating button, security dashboard and licence providers, then fills
     * the spAppManager and androidAppUtils placeholders. SpAppManager's delegate can only be set
     * here because its factory reads discoveryProvider and feedbackSlateControllerProvider from
     * initialize2 and postPurchaseLicenseWaitCoordinatorProvider from this step. The step also
     * creates the stickyFrwInvoker placeholder, which initialize4 fills.
     */
    public final void initialize3(final AndroidModule androidModuleParam,final BrandModule brandModuleParam,final MiscModule miscModuleParam) {
      // Built first in this step because PermissionRequestController, SecurityDashboardManager,
      // EnableNotificationWorkflow and DwmIntroActivity all depend on it.
      this.notificationPermissionRequestManagerProvider = DoubleCheck.provider(NotificationPermissionRequestManager_Factory.create(spAppManagerProvider));
      this.permissionRequestControllerProvider = DoubleCheck.provider(PermissionRequestController_Factory.create(getApplicationProvider, dialogContextProvider, permissionUtilsProvider, spAppManagerProvider, accessibilityServiceHelperProvider, notificationPermissionRequestManagerProvider));
      // The CheckFabPermissions factory is adapted with Providers.asDaggerProvider and then
      // wrapped in DoubleCheck. PermissionRequestController must already exist, because the
      // factory reads it.
      this.checkFabPermissionsProvider = DoubleCheck.provider(Providers.asDaggerProvider(CheckFabPermissions_Factory.create(permissionUtilsProvider, permissionRequestControllerProvider)));
      // TopAppTools is only adapted, not wrapped in DoubleCheck, so nothing here caches it.
      // FloatingButton is its only consumer shown.
      this.topAppToolsProvider = Providers.asDaggerProvider(TopAppTools_Factory.create(getActivityManagerProvider, getApplicationProvider, packageManagerHelperProvider, pkgInfoManagerProvider));
      // FloatingButton pulls in CheckFabPermissions, TopAppTools and the FabManager singleton, so
      // all three must be assigned before this line.
      this.floatingButtonProvider = DoubleCheck.provider(Providers.asDaggerProvider(FloatingButton_Factory.create(getApplicationProvider, androidAppUtilsProvider, checkFabPermissionsProvider, getPackageManagerProvider, packageManagerHelperProvider, permissionUtilsProvider, pkgInfoManagerProvider, spAppManagerProvider, spNotificationManagerProvider, topAppToolsProvider, fabManagerProvider)));
      // AndroidAppLauncher needs floatingButtonProvider and autofillTutorialProvider. It is built
      // early because the security dashboard, the renewal managers and the workflows below take
      // it.
      this.androidAppLauncherProvider = DoubleCheck.provider(AndroidAppLauncher_Factory.create(autofillManagerProvider, androidAppUtilsProvider, floatingButtonProvider, getPackageManagerProvider, spAppManagerProvider, spItemManagerProvider, defaultPrefProvider, autofillTutorialProvider));
      this.confirmDeleteDialogHelperProvider = DoubleCheck.provider(ConfirmDeleteDialogHelper_Factory.create(spItemManagerProvider, sharedItemManagerProvider));
      this.renewDwmNowWorkflowProvider = DoubleCheck.provider(RenewDwmNowWorkflow_Factory.create());
      this.dwmNotEnabledWorkflowProvider = DoubleCheck.provider(DwmNotEnabledWorkflow_Factory.create());
      // SecurityDashboardManager takes fifteen inputs, including syncManagerProvider and
      // androidAppLauncherProvider. It gets its own newly created SpphWrapper factory rather than
      // one shared through a field.
      this.securityDashboardManagerProvider = DoubleCheck.provider(SecurityDashboardManager_Factory.create(spAppManagerProvider, spItemManagerProvider, SpphWrapper_Factory.create(), syncManagerProvider, androidAppLauncherProvider, confirmDeleteDialogHelperProvider, sharedItemManagerProvider, androidAppUtilsProvider, spNotificationManagerProvider, appLinkFactoryProvider, emergencyManagerProvider, secureValueManagerProvider, renewDwmNowWorkflowProvider, dwmNotEnabledWorkflowProvider, notificationPermissionRequestManagerProvider));
      // RenewDwmNowManager and the data refresher on the next line both take
      // securityDashboardManagerProvider, so they must follow it.
      this.renewDwmNowManagerProvider = DoubleCheck.provider(RenewDwmNowManager_Factory.create(spAppManagerProvider, securityDashboardManagerProvider, androidAppLauncherProvider, renewDwmNowWorkflowProvider, spNotificationManagerProvider));
      this.securityDashboardDataRefresherProvider = DoubleCheck.provider(SecurityDashboardDataRefresher_Factory.create(spAppManagerProvider, SpphWrapper_Factory.create(), securityDashboardManagerProvider, renewDwmNowManagerProvider, settingsPrefProvider));
      this.billingWrapperProvider = DoubleCheck.provider(BillingWrapper_Factory.create(getApplicationProvider));
      // The post-purchase coordinator and BillingWrapper must both exist before SpAppManager's
      // delegate, whose factory lists both.
      this.postPurchaseLicenseWaitCoordinatorProvider = DoubleCheck.provider(PostPurchaseLicenseWaitCoordinator_Factory.create(billingWrapperProvider, spAppManagerProvider, spcManagerProvider, settingsPrefProvider));
      // Delegates break the dependency cycles around these providers
      DelegateFactory.setDelegate(spAppManagerProvider, DoubleCheck.provider(SpAppManager_Factory.create(appOptimizationsCheckProvider, settingsPrefProvider, dialogContextProvider, fabManagerProvider, getApplicationProvider, dataConsistencyCheckerProvider, discoveryProvider, feedbackSlateControllerProvider, fabManagerProvider, spcManagerProvider, sharedItemManagerProvider, spItemManagerProvider, SpphWrapper_Factory.create(), deviceProvider, secureValueManagerProvider, emergencyManagerProvider, spNotificationManagerProvider, postPurchaseLicenseWaitCoordinatorProvider, billingWrapperProvider)));
      // Fills the androidAppUtils placeholder after SpAppManager has its delegate. From here on,
      // the cycle running through FixA11yConflicts, FabManager and SpAppManager is closed.
      DelegateFactory.setDelegate(androidAppUtilsProvider, DoubleCheck.provider(AndroidAppUtils_Factory.create(getPackageManagerProvider, packageManagerHelperProvider, spAppManagerProvider)));
      this.nagScreenManagerProvider = DoubleCheck.provider(NagScreenManager_Factory.create(getApplicationProvider));
      this.menuIconsHelperProvider = DoubleCheck.provider(MenuIconsHelper_Factory.create());
      this.trackingManagerProvider = DoubleCheck.provider(TrackingManager_Factory.create(spAppManagerProvider));
      this.frwCreateControllerProvider = DoubleCheck.provider(FrwCreateController_Factory.create());
      this.getBrandConfigurationProvider = BrandModule_GetBrandConfigurationFactory.create(brandModuleParam);
      // Empty placeholder, so that provideFrwInvokerProvider, and through it FrwSyncController and
      // the upgrade controller, can be wired now. initialize4 sets its delegate once
      // AfterUnlockActions and RefererManager exist.
      this.stickyFrwInvokerProvider = new DelegateFactory<>();
      this.provideFrwInvokerProvider = BrandModule_ProvideFrwInvokerFactory.create(brandModuleParam, stickyFrwInvokerProvider);
      this.tfaFlowProvider = DoubleCheck.provider(TfaFlow_Factory.create());
      // FrwSyncController takes the brand FrwInvoker, still backed by an empty placeholder, plus
      // SyncManager, the security dashboard, TfaFlow and AutofillTutorial.
      this.frwSyncControllerProvider = DoubleCheck.provider(FrwSyncController_Factory.create(getApplicationProvider, provideBrandSyncDetailsProvider, connectionProvider, provideFrwInvokerProvider, settingsPrefProvider, spAppManagerProvider, spcManagerProvider, syncManagerProvider, emergencyManagerProvider, securityDashboardManagerProvider, tfaFlowProvider, autofillTutorialProvider));
      // frwSyncControllerProvider fills two parameters of the upgrade controller, so both receive
      // the same FrwSyncController singleton.
      this.frwConnectWithUpgradeControllerProvider = DoubleCheck.provider(FrwConnectWithUpgradeController_Factory.create(connectionProvider, provideFrwInvokerProvider, spcManagerProvider, frwSyncControllerProvider, frwSyncControllerProvider));
      this.provideFrwConnectControllerProvider = BrandModule_ProvideFrwConnectControllerFactory.create(brandModuleParam, frwConnectWithUpgradeControllerProvider);
      // Built in this step because StickyFrwInvoker's factory in initialize4 reads it.
      this.biometricSettingsWorkflowProvider = DoubleCheck.provider(BiometricSettingsWorkflow_Factory.create(settingsPrefProvider, spAppManagerProvider));
    }

    /**
     * Builds the workflow, autofill, credential and export providers and completes the first-run
     * cycle. AfterUnlockActions must be assigned before StickyFrwInvoker's delegate because that
     * factory reads afterUnlockActionsProvider. The notification workflow comes first because both
     * of those take it.
     */
    public final void initialize4(final AndroidModule androidModuleParam,final BrandModule brandModuleParam,final MiscModule miscModuleParam) {
      this.enableNotificationWorkflowProvider = DoubleCheck.provider(EnableNotificationWorkflow_Factory.create(settingsPrefProvider, notificationPermissionRequestManagerProvider));
      this.autofillServiceChromeProvider = DoubleCheck.provider(AutofillServiceChrome_Factory.create());
      // The enable workflow needs the Chrome autofill service, built on the line above, along with
      // AutofillManager, FixA11yConflicts and AndroidAppLauncher from earlier steps.
      this.autofillEnableWorkflowProvider = DoubleCheck.provider(AutofillEnableWorkflow_Factory.create(autofillManagerProvider, fixA11yConflictsProvider, spAppManagerProvider, settingsPrefProvider, autofillServiceChromeProvider, androidAppLauncherProvider, spItemManagerProvider));
      this.backupSettingsWorkflowProvider = DoubleCheck.provider(BackupSettingsWorkflow_Factory.create(settingsPrefProvider));
      this.dwmIntroWorkflowProvider = DoubleCheck.provider(DwmIntroWorkflow_Factory.create(securityDashboardManagerProvider, spAppManagerProvider));
      this.endingLicenseCheckProvider = DoubleCheck.provider(EndingLicenseCheck_Factory.create(settingsPrefProvider, spAppManagerProvider));
      // Not wrapped in DoubleCheck. AfterUnlockActions gets a constructor-injected sender through
      // this field, while feedbackSendController() builds field-injected senders for
      // FeedbackFragment.
      this.feedbackSendControllerProvider = FeedbackSendController_Factory.create(getApplicationProvider, deviceProvider, feedbackPreferencesProvider, spcManagerProvider);
      // AfterUnlockActions collects fourteen providers from every earlier step, including the
      // refresher, both renewal managers and PackageManagerHelper. It is one of StickyFrwInvoker's
      // inputs.
      this.afterUnlockActionsProvider = DoubleCheck.provider(AfterUnlockActions_Factory.create(autofillEnableWorkflowProvider, backupSettingsWorkflowProvider, dwmIntroWorkflowProvider, defaultPrefProvider, endingLicenseCheckProvider, feedbackSendControllerProvider, nagScreenManagerProvider, syncManagerProvider, securityDashboardDataRefresherProvider, settingsPrefProvider, spAppManagerProvider, renewDwmNowManagerProvider, enableNotificationWorkflowProvider, packageManagerHelperProvider));
      this.refererManagerProvider = DoubleCheck.provider(RefererManager_Factory.create(getApplicationProvider, settingsPrefProvider, publicValueManagerProvider, spcManagerProvider));
      // Fills the stickyFrwInvoker placeholder. Before this line, any get() on
      // stickyFrwInvokerProvider would throw IllegalStateException.
      DelegateFactory.setDelegate(stickyFrwInvokerProvider, DoubleCheck.provider(StickyFrwInvoker_Factory.create(getBrandConfigurationProvider, provideFrwConnectControllerProvider, frwSyncControllerProvider, biometricSettingsWorkflowProvider, enableNotificationWorkflowProvider, settingsPrefProvider, afterUnlockActionsProvider, refererManagerProvider, frwCreateControllerProvider)));
      this.iconToViewLoaderProvider = DoubleCheck.provider(IconToViewLoader_Factory.create(getApplicationProvider, settingsPrefProvider));
      this.feedbackManagerProvider = DoubleCheck.provider(FeedbackManager_Factory.create());
      this.contactlessConnectIntroWorkflowProvider = DoubleCheck.provider(ContactlessConnectIntroWorkflow_Factory.create());
      // ContactlessAutofillManager takes the feedback manager and intro workflow built just before
      // it, and the TrackingManager from initialize3.
      this.contactlessAutofillManagerProvider = DoubleCheck.provider(ContactlessAutofillManager_Factory.create(spAppManagerProvider, feedbackManagerProvider, settingsPrefProvider, trackingManagerProvider, contactlessConnectIntroWorkflowProvider));
      this.notificationParserProvider = DoubleCheck.provider(NotificationParser_Factory.create(getApplicationProvider));
      this.otpFeatureProvider = OtpFeature_Factory.create(autofillManagerProvider, settingsPrefProvider);
      // OtpCodes combines the notification parser singleton with the unscoped OtpFeature.
      // AutofillAPICompetitiveManager then takes OtpCodes and the user-presence provider.
      this.otpCodesProvider = DoubleCheck.provider(OtpCodes_Factory.create(notificationParserProvider, otpFeatureProvider, getApplicationProvider));
      this.getSpUserPresenceProvider = MiscModule_GetSpUserPresenceFactory.create(miscModuleParam, spAppManagerProvider);
      this.autofillAPICompetitiveManagerProvider = DoubleCheck.provider(AutofillAPICompetitiveManager_Factory.create(otpCodesProvider, getApplicationProvider, getSpUserPresenceProvider));
      this.autofillDataProvider = DoubleCheck.provider(AutofillData_Factory.create(spItemManagerProvider, spAppManagerProvider, accountsControllerProvider, spNotificationManagerProvider));
      // spAppManagerProvider fills two parameters of UnlockController, so both refer to the same
      // SpAppManager singleton.
      this.unlockControllerProvider = DoubleCheck.provider(UnlockController_Factory.create(spAppManagerProvider, getApplicationProvider, defaultPrefProvider, spAppManagerProvider, spcManagerProvider, settingsPrefProvider));
      // RenewNowManager, unlike RenewDwmNowManager, depends only on the app manager,
      // AndroidAppUtils and AndroidAppLauncher.
      this.renewNowManagerProvider = DoubleCheck.provider(RenewNowManager_Factory.create(spAppManagerProvider, androidAppUtilsProvider, androidAppLauncherProvider));
      this.productPriceManagerProvider = DoubleCheck.provider(ProductPriceManager_Factory.create(spAppManagerProvider));
      this.credentialManagerProvider = DoubleCheck.provider(CredentialManager_Factory.create(spAppManagerProvider, accountsControllerProvider, pkgInfoManagerProvider, spItemManagerProvider));
      this.eximManagerProvider = DoubleCheck.provider(EximManager_Factory.create(getApplicationProvider, spAppManagerProvider));
    }

    /**
     * Builds the remaining leaf providers, which only the inject helpers consume. It reads
     * securityDashboardManagerProvider and tfaFlowProvider from initialize3, so it has to run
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

    /**
     * Returns the AndroidAppUtils singleton; the raw field type makes the cast necessary. The
     * field is a placeholder filled in initialize3, so this is only valid on a constructed
     * component.
     */
    @Override
    public AndroidAppUtils getAndroidAppUtils() {
      return (AndroidAppUtils) androidAppUtilsProvider.get();
    }

    @Override
    public Connection getConnection() {
      return (Connection) connectionProvider.get();
    }

    @Override
    public Discovery getDiscovery() {
      return (Discovery) discoveryProvider.get();
    }

    @Override
    public NagScreenManager getNagScreenManager() {
      return nagScreenManagerProvider.get();
    }

    @Override
    public DefaultPref getDefaultPref() {
      return defaultPrefProvider.get();
    }

    /**
     * Resolves through the placeholder filled in initialize. The result is the same DoubleCheck
     * instance that AutofillManager and PkgInfoManager were wired with.
     */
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

    /**
     * Resolving this forces SpAppManager to be built on first use, with all the factories its
     * delegate lists. That only works once initialize3 has set the delegate.
     */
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
     * Most inject overloads hand the target to a matching injectX helper below, which sets its
     * fields and returns it.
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
     * Application-level entry point. injectCyvaTroApp is the first place many singletons, such as
     * SpAppManager and Discovery, are likely to be resolved.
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
     * Injects only the SettingsPref base field. Subclasses such as ExpirationActivity set this
     * same field through their own helpers before adding their members.
     */
    @Override
    public void inject(SpActivity target) {
      injectSpActivity(target);
    }

    @Override
    public void inject(WebActivity target) {
      injectWebActivity(target);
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

    /**
     * Injected inline. The AlarmManager comes straight from AndroidModule and MiscModule builds a
     * NotificationManagerCompat from the Application on every injection, while the FloatingButton
     * is the shared singleton.
     */
    @Override
    public void inject(FabService instance) {
      FabService_MembersInjector.injectAlarmManager(instance, AndroidModule_GetAlarmManagerFactory.getAlarmManager(androidModule));
      FabService_MembersInjector.injectNotificationManager(instance, MiscModule_GetNotificationManagerCompatFactory.getNotificationManagerCompat(miscModule, AndroidModule_GetApplicationFactory.getApplication(androidModule)));
      FabService_MembersInjector.injectFloatingButton(instance, (FloatingButton) floatingButtonProvider.get());
    }

    @Override
    public void inject(OpenAppForItemAsyncTask instance) {
      // The task gets the AndroidAppUtils and PackageManagerHelper singletons through their filled
      // placeholders, a PackageManager fetched from AndroidModule, and the shared FloatingButton.
      OpenAppForItemAsyncTask_MembersInjector.injectAndroidAppUtils(instance, (AndroidAppUtils) androidAppUtilsProvider.get());
      OpenAppForItemAsyncTask_MembersInjector.injectPackageManagerHelper(instance, (PackageManagerHelper) packageManagerHelperProvider.get());
      OpenAppForItemAsyncTask_MembersInjector.injectPackageManager(instance, AndroidModule_GetPackageManagerFactory.getPackageManager(androidModule));
      OpenAppForItemAsyncTask_MembersInjector.injectFloatingButton(instance, (FloatingButton) floatingButtonProvider.get());
    }

    @Override
    public void inject(ImportExportFragmentNew instance) {
      // All eight members are DoubleCheck singletons, including the unlock-database dialogs from
      // initialize5. ImportExportFragment is wired separately and receives only EximWorkflow.
      ImportExportFragmentNew_MembersInjector.injectAndroidAppUtils(instance, (AndroidAppUtils) androidAppUtilsProvider.get());
      ImportExportFragmentNew_MembersInjector.injectPermissionUtils(instance, (PermissionUtils) permissionUtilsProvider.get());
      ImportExportFragmentNew_MembersInjector.injectSpAppManager(instance, (SpAppManager) spAppManagerProvider.get());
      ImportExportFragmentNew_MembersInjector.injectPermissionRequestController(instance, (PermissionRequestController) permissionRequestControllerProvider.get());
      ImportExportFragmentNew_MembersInjector.injectSyncManager(instance, (SyncManager) syncManagerProvider.get());
      ImportExportFragmentNew_MembersInjector.injectExportUtils(instance, (ExportUtils) exportUtilsProvider.get());
      ImportExportFragmentNew_MembersInjector.injectUnlockDatabaseDialogs(instance, (UnlockDatabaseDialogsNoUnlocklib) unlockDatabaseDialogsNoUnlocklibProvider.get());
      ImportExportFragmentNew_MembersInjector.injectSharedItemManager(instance, (SharedItemManager) sharedItemManagerProvider.get());
    }

    @Override
    public void inject(LoginSearchAdapter instance) {
      // LoginSearchAdapter and SearchSPItemAdapter share the drawables and icon loader singletons.
      // Only LoginSearchAdapter also receives SpItemManager.
      LoginSearchAdapter_MembersInjector.injectSpitemDrawables(instance, (SPItemsDrawables) sPItemsDrawablesProvider.get());
      LoginSearchAdapter_MembersInjector.injectFaviconLoader(instance, (IconToViewLoader) iconToViewLoaderProvider.get());
      LoginSearchAdapter_MembersInjector.injectSpItemManager(instance, (SpItemManager) spItemManagerProvider.get());
    }

    @Override
    public void inject(SearchSPItemAdapter instance) {
      SearchSPItemAdapter_MembersInjector.injectSpitemDrawables(instance, (SPItemsDrawables) sPItemsDrawablesProvider.get());
      SearchSPItemAdapter_MembersInjector.injectFaviconLoader(instance, (IconToViewLoader) iconToViewLoaderProvider.get());
    }

    @Override
    public void inject(SecurityDashboardListAdapter instance) {
      SecurityDashboardListAdapter_MembersInjector.injectFaviconLoader(instance, (IconToViewLoader) iconToViewLoaderProvider.get());
      SecurityDashboardListAdapter_MembersInjector.injectSpItemsDrawables(instance, (SPItemsDrawables) sPItemsDrawablesProvider.get());
    }

    /** FingerprintFragment receives the members of its BaseUnlockFragment base, as BiometricsFragment does. */
    @Override
    public void inject(FingerprintFragment instance) {
      BaseUnlockFragment_MembersInjector.injectAndroidAppLauncher(instance, (AndroidAppLauncher) androidAppLauncherProvider.get());
      BaseUnlockFragment_MembersInjector.injectAppLinkFactory(instance, (AppLinkFactory) appLinkFactoryProvider.get());
      BaseUnlockFragment_MembersInjector.injectSettingsPref(instance, (SettingsPref) settingsPrefProvider.get());
      BaseUnlockFragment_MembersInjector.injectSpAppManager(instance, (SpAppManager) spAppManagerProvider.get());
      BaseUnlockFragment_MembersInjector.injectUnlockEventListener(instance, unlockEventListener());
    }

    /** NeedRestartNotifyAutofillActivity has no injected members. */
    @Override
    public void inject(NeedRestartNotifyAutofillActivity instance) {
    }

    @Override
    public void inject(JSInterface instance) {
      // The JavaScript bridge receives the shared-item, app, accounts and item manager singletons
      // plus the password generator settings.
      JSInterface_MembersInjector.injectSharedItemManager(instance, (SharedItemManager) sharedItemManagerProvider.get());
      JSInterface_MembersInjector.injectSpAppManager(instance, (SpAppManager) spAppManagerProvider.get());
      JSInterface_MembersInjector.injectAccountsController(instance, (AccountsController) accountsControllerProvider.get());
      JSInterface_MembersInjector.injectTspGeneratePasswordSettings(instance, (TspGeneratePasswordSettings) tspGeneratePasswordSettingsProvider.get());
      JSInterface_MembersInjector.injectSpItemManager(instance, (SpItemManager) spItemManagerProvider.get());
    }

    @Override
    public void inject(WebFragment instance) {
      WebFragment_MembersInjector.injectSpAppManager(instance, (SpAppManager) spAppManagerProvider.get());
      WebFragment_MembersInjector.injectAndroidAppUtils(instance, (AndroidAppUtils) androidAppUtilsProvider.get());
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
     * Builds a new tester on each call from the AutofillAPICompetitiveManager singleton and a new
     * PkgInfoManager. ExternalAutofillPreferenceFragment receives one at each injection.
     */
    public AutofillLogReplayTester autofillLogReplayTester() {
      return new AutofillLogReplayTester((AutofillAPICompetitiveManager) autofillAPICompetitiveManagerProvider.get(), pkgInfoManager());
    }

    /**
     * The ActivityManager comes straight from AndroidModule; every other member is a singleton.
     * Resolving spAppManagerProvider here builds SpAppManager with every provider its delegate
     * lists, which works only because construction filled all placeholders.
     */
    public final CyvaTroApp injectCyvaTroApp(CyvaTroApp instance) {
      CyvaTroApp_MembersInjector.injectSettingsPref(instance, (SettingsPref) settingsPrefProvider.get());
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
      return instance;
    }

    /**
     * ExpirationActivity goes through SpActivity's injector for SettingsPref first, then through
     * its own for SpcManager.
     */
    public final ExpirationActivity injectExpirationActivity(ExpirationActivity instance) {
      SpActivity_MembersInjector.injectSettingsPref(instance, (SettingsPref) settingsPrefProvider.get());
      ExpirationActivity_MembersInjector.injectSpcManager(instance, (SpcManager) spcManagerProvider.get());
      return instance;
    }

    /**
     * First-run screens share the FrwAbstractActivity trio: the brand configuration read directly
     * from BrandModule, SettingsPref and TrackingManager. This screen adds the app manager and the
     * FrwSyncController singleton.
     */
    public final FrwActivity_4 injectFrwActivity_4(FrwActivity_4 instance) {
      FrwAbstractActivity_MembersInjector.injectBrandConfiguration(instance, BrandModule_GetBrandConfigurationFactory.getBrandConfiguration(brandModule));
      FrwAbstractActivity_MembersInjector.injectSettingsPref(instance, (SettingsPref) settingsPrefProvider.get());
      FrwAbstractActivity_MembersInjector.injectTrackingManager(instance, (TrackingManager) trackingManagerProvider.get());
      FrwActivity_4_MembersInjector.injectSpAppManager(instance, (SpAppManager) spAppManagerProvider.get());
      FrwActivity_4_MembersInjector.injectFrwSyncController(instance, (FrwSyncController) frwSyncControllerProvider.get());
      return instance;
    }

    /**
     * Receives the brand FrwInvoker through frwInvoker(), which consults BrandModule again at each
     * injection, alongside the Connection and FrwCreateController singletons.
     */
    public final FrwActivity_3_3 injectFrwActivity_3_3(FrwActivity_3_3 instance) {
      FrwAbstractActivity_MembersInjector.injectBrandConfiguration(instance, BrandModule_GetBrandConfigurationFactory.getBrandConfiguration(brandModule));
      FrwAbstractActivity_MembersInjector.injectSettingsPref(instance, (SettingsPref) settingsPrefProvider.get());
      FrwAbstractActivity_MembersInjector.injectTrackingManager(instance, (TrackingManager) trackingManagerProvider.get());
      FrwActivity_3_3_MembersInjector.injectConnection(instance, (Connection) connectionProvider.get());
      FrwActivity_3_3_MembersInjector.injectFrwInvoker(instance, frwInvoker());
      FrwActivity_3_3_MembersInjector.injectFrwCreateController(instance, (FrwCreateController) frwCreateControllerProvider.get());
      return instance;
    }

    /**
     * Same members as FrwActivity_3_3, plus the FrwSyncController singleton.
     */
    public final FrwActivity_3_4 injectFrwActivity_3_4(FrwActivity_3_4 instance) {
      FrwAbstractActivity_MembersInjector.injectBrandConfiguration(instance, BrandModule_GetBrandConfigurationFactory.getBrandConfiguration(brandModule));
      FrwAbstractActivity_MembersInjector.injectSettingsPref(instance, (SettingsPref) settingsPrefProvider.get());
      FrwAbstractActivity_MembersInjector.injectTrackingManager(instance, (TrackingManager) trackingManagerProvider.get());
      FrwActivity_3_4_MembersInjector.injectConnection(instance, (Connection) connectionProvider.get());
      FrwActivity_3_4_MembersInjector.injectFrwInvoker(instance, frwInvoker());
      FrwActivity_3_4_MembersInjector.injectFrwCreateController(instance, (FrwCreateController) frwCreateControllerProvider.get());
      FrwActivity_3_4_MembersInjector.injectFrwSyncController(instance, (FrwSyncController) frwSyncControllerProvider.get());
      return instance;
    }

    /**
     * Unlike its sibling screens, this screen receives the StickyFrwInvoker singleton itself, cast
     * from the provider, rather than the BrandModule result of frwInvoker().
     */
    public final FrwActivity_3_2 injectFrwActivity_3_2(FrwActivity_3_2 instance) {
      FrwAbstractActivity_MembersInjector.injectBrandConfiguration(instance, BrandModule_GetBrandConfigurationFactory.getBrandConfiguration(brandModule));
      FrwAbstractActivity_MembersInjector.injectSettingsPref(instance, (SettingsPref) settingsPrefProvider.get());
      FrwAbstractActivity_MembersInjector.injectTrackingManager(instance, (TrackingManager) trackingManagerProvider.get());
      FrwActivity_3_2_MembersInjector.injectConnection(instance, (Connection) connectionProvider.get());
      FrwActivity_3_2_MembersInjector.injectFrwCreateController(instance, (FrwCreateController) frwCreateControllerProvider.get());
      FrwActivity_3_2_MembersInjector.injectFrwInvoker(instance, (StickyFrwInvoker) stickyFrwInvokerProvider.get());
      return instance;
    }

    public final SharingCenterListByItemFragment injectSharingCenterListByItemFragment(
        SharingCenterListByItemFragment instance) {
      SharingCenterListByItemFragment_MembersInjector.injectFaviconLoader(instance, (IconToViewLoader) iconToViewLoaderProvider.get());
      SharingCenterListByItemFragment_MembersInjector.injectSharedItemManager(instance, (SharedItemManager) sharedItemManagerProvider.get());
      return instance;
    }

    /**
     * The sharing center receives the sync, SpcManager, feedback slate and damage dialog
     * singletons, the same instances the item list fragment uses.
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
     * Field-injection path behind feedbackSendController(). The Context is the Application from
     * AndroidModule, and the preferences object is new each time.
     */
    public final FeedbackSendController injectFeedbackSendController(FeedbackSendController instance) {
      FeedbackSendController_MembersInjector.injectContext(instance, AndroidModule_GetApplicationFactory.getApplication(androidModule));
      FeedbackSendController_MembersInjector.injectDevice(instance, (Device) deviceProvider.get());
      FeedbackSendController_MembersInjector.injectFeedbackPreferences(instance, feedbackPreferences());
      FeedbackSendController_MembersInjector.injectSpcManager(instance, (SpcManager) spcManagerProvider.get());
      return instance;
    }

    /**
     * Each FeedbackFragment injection creates a new FeedbackSendController, while the slate
     * controller and the menu icons helper are shared.
     */
    public final FeedbackFragment injectFeedbackFragment(FeedbackFragment instance) {
      FeedbackFragment_MembersInjector.injectFeedbackSendController(instance, feedbackSendController());
      FeedbackFragment_MembersInjector.injectFeedbackSlateController(instance, (FeedbackSlateController) feedbackSlateControllerProvider.get());
      FeedbackFragment_MembersInjector.injectMenuIconsHelper(instance, (MenuIconsHelper) menuIconsHelperProvider.get());
      return instance;
    }


    /**
     * SettingsPref is set twice, once through SpActivity's injector and once through this
     * activity's own, both times with the same singleton. The Chrome service and enable workflow
     * are the instances also given to the preference and item fragments.
     */
    public final AutofillEnableActivity injectAutofillEnableActivity(AutofillEnableActivity activity) {
      SpActivity_MembersInjector.injectSettingsPref(activity, (SettingsPref) settingsPrefProvider.get());
      AutofillEnableActivity_MembersInjector.injectAutofillManager(
          activity, (AutofillManager) autofillManagerProvider.get());
      AutofillEnableActivity_MembersInjector.injectAutofillEnableWorkflow(
          activity, (AutofillEnableWorkflow) autofillEnableWorkflowProvider.get());
      AutofillEnableActivity_MembersInjector.injectAutofillServiceChrome(
          activity, (AutofillServiceChrome) autofillServiceChromeProvider.get());
      AutofillEnableActivity_MembersInjector.injectTrackingManager(
          activity, (TrackingManager) trackingManagerProvider.get());
      AutofillEnableActivity_MembersInjector.injectSettingsPref(
          activity, (SettingsPref) settingsPrefProvider.get());
      return activity;
    }

    /**
     * Password changes get the sync, SpcManager and dashboard refresher singletons, the same ones
     * MyDataActivity receives.
     */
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

    /**
     * Sets only the trio shared by all first-run screens. The brand configuration is fetched from
     * BrandModule at each injection rather than through getBrandConfigurationProvider.
     */
    public final FrwAbstractActivity injectFrwAbstractActivity(FrwAbstractActivity activity) {
      FrwAbstractActivity_MembersInjector.injectBrandConfiguration(
          activity, BrandModule_GetBrandConfigurationFactory.getBrandConfiguration(brandModule));
      FrwAbstractActivity_MembersInjector.injectSettingsPref(activity, (SettingsPref) settingsPrefProvider.get());
      FrwAbstractActivity_MembersInjector.injectTrackingManager(
          activity, (TrackingManager) trackingManagerProvider.get());
      return activity;
    }

    /**
     * Connect screens add the launcher, the brand connect controller from the unscoped BrandModule
     * provider, and SpcManager on top of the first-run trio.
     */
    public final FrwAbstractConnectActivity injectFrwAbstractConnectActivity(FrwAbstractConnectActivity activity) {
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

    /**
     * Adds only a brand FrwInvoker from frwInvoker() to the first-run trio.
     */
    public final FrwActivity_2 injectFrwActivity_2(FrwActivity_2 activity) {
      FrwAbstractActivity_MembersInjector.injectBrandConfiguration(
          activity, BrandModule_GetBrandConfigurationFactory.getBrandConfiguration(brandModule));
      FrwAbstractActivity_MembersInjector.injectSettingsPref(activity, (SettingsPref) settingsPrefProvider.get());
      FrwAbstractActivity_MembersInjector.injectTrackingManager(
          activity, (TrackingManager) trackingManagerProvider.get());
      FrwActivity_2_MembersInjector.injectFrwInvoker(activity, frwInvoker());
      return activity;
    }

    /**
     * Receives both the connect-screen members and a brand FrwInvoker from frwInvoker().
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

    /**
     * SettingsPref goes through both the base injector and this activity's own; both receive the
     * same singleton.
     */
    public final EnableNotificationActivity injectEnableNotificationActivity(EnableNotificationActivity activity) {
      SpActivity_MembersInjector.injectSettingsPref(activity, (SettingsPref) settingsPrefProvider.get());
      EnableNotificationActivity_MembersInjector.injectSettingsPref(
          activity, (SettingsPref) settingsPrefProvider.get());
      return activity;
    }

    /**
     * Adds a brand FrwInvoker and the FabManager singleton to the first-run trio.
     */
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

    /**
     * The main data screen is the only injection site shown that creates a DeepLinkParser with
     * new, one per injection. Every other member is a singleton, and SettingsPref is set through
     * both the base and the subclass injectors.
     */
    public final MyDataActivity injectMyDataActivity(MyDataActivity activity) {
      SpActivity_MembersInjector.injectSettingsPref(activity, (SettingsPref) settingsPrefProvider.get());
      MyDataActivity_MembersInjector.injectAfterUnlockActions(
          activity, (AfterUnlockActions) afterUnlockActionsProvider.get());
      MyDataActivity_MembersInjector.injectDiscovery(activity, (Discovery) discoveryProvider.get());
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

    /**
     * Sets the Context and PackageManager straight from AndroidModule and the PackageManagerHelper
     * singleton on a newly created manager. pkgInfoManager() is its only caller.
     */
    public final PkgInfoManager injectPkgInfoManager(PkgInfoManager manager) {
      PkgInfoManager_MembersInjector.injectCtx(
          manager, AndroidModule_GetApplicationFactory.getApplication(androidModule));
      PkgInfoManager_MembersInjector.injectPackageManager(
          manager, AndroidModule_GetPackageManagerFactory.getPackageManager(androidModule));
      PkgInfoManager_MembersInjector.injectPackageManagerHelper(
          manager, (PackageManagerHelper) packageManagerHelperProvider.get());
      return manager;
    }

    /**
     * The autofill unlock screen gets a new PkgInfoManager from pkgInfoManager() and singletons
     * for the competitive manager, autofill data, autofill manager, item manager and
     * AndroidAppUtils.
     */
    public final OreoUnlockActivity injectOreoUnlockActivity(OreoUnlockActivity activity) {
      OreoUnlockActivity_MembersInjector.injectAutofillAPICompetitiveManager(
          activity, (AutofillAPICompetitiveManager) autofillAPICompetitiveManagerProvider.get());
      OreoUnlockActivity_MembersInjector.injectAutofillData(activity, (AutofillData) autofillDataProvider.get());
      OreoUnlockActivity_MembersInjector.injectAutofillManager(
          activity, (AutofillManager) autofillManagerProvider.get());
      OreoUnlockActivity_MembersInjector.injectPkgInfoManager(activity, pkgInfoManager());
      OreoUnlockActivity_MembersInjector.injectSpAppManager(activity, (SpAppManager) spAppManagerProvider.get());
      OreoUnlockActivity_MembersInjector.injectSpItemManager(
          activity, (SpItemManager) spItemManagerProvider.get());
      OreoUnlockActivity_MembersInjector.injectAndroidAppUtils(
          activity, (AndroidAppUtils) androidAppUtilsProvider.get());
      return activity;
    }

    /**
     * Same autofill singletons as the autofill unlock screen, but without the competitive manager,
     * item manager or AndroidAppUtils.
     */
    public final A11yUiActivity injectA11yUiActivity(A11yUiActivity activity) {
      A11yUiActivity_MembersInjector.injectAutofillManager(
          activity, (AutofillManager) autofillManagerProvider.get());
      A11yUiActivity_MembersInjector.injectPkgInfoManager(activity, pkgInfoManager());
      A11yUiActivity_MembersInjector.injectSpAppManager(activity, (SpAppManager) spAppManagerProvider.get());
      A11yUiActivity_MembersInjector.injectAutofillData(activity, (AutofillData) autofillDataProvider.get());
      return activity;
    }

    /**
     * The permission screen shares the PermissionRequestController and PermissionUtils singletons
     * with the splash fragment and the activity-log preferences.
     */
    public final PermissionRequestActivity injectPermissionRequestActivity(PermissionRequestActivity activity) {
      PermissionRequestActivity_MembersInjector.injectAndroidAppUtils(
          activity, (AndroidAppUtils) androidAppUtilsProvider.get());
      PermissionRequestActivity_MembersInjector.injectPermissionRequestController(
          activity, (PermissionRequestController) permissionRequestControllerProvider.get());
      PermissionRequestActivity_MembersInjector.injectPermissionUtils(
          activity, (PermissionUtils) permissionUtilsProvider.get());
      return activity;
    }

    /**
     * SettingsPref is set only through SettingsActivity's own injector, not through SpActivity's.
     */
    public final SettingsActivity injectSettingsActivity(SettingsActivity activity) {
      SettingsActivity_MembersInjector.injectSettingsPref(activity, (SettingsPref) settingsPrefProvider.get());
      return activity;
    }

    public final SpActivity injectSpActivity(SpActivity activity) {
      SpActivity_MembersInjector.injectSettingsPref(activity, (SettingsPref) settingsPrefProvider.get());
      return activity;
    }

    /**
     * WebActivity is filled by direct field assignment, so these fields must be reachable from
     * this package. It gets a new AccountsFilter from accountsFilter() and the brand configuration
     * straight from BrandModule.
     */
    public final WebActivity injectWebActivity(WebActivity activity) {
      SpActivity_MembersInjector.injectSettingsPref(activity, (SettingsPref) settingsPrefProvider.get());
      activity.spAppManager = (SpAppManager) spAppManagerProvider.get();
      activity.spItemManager = spItemManagerProvider.get();
      activity.am = AndroidModule_GetActivityManagerFactory.getActivityManager(androidModule);
      activity.brandConfiguration = BrandModule_GetBrandConfigurationFactory.getBrandConfiguration(brandModule);
      activity.accountsFilter = accountsFilter();
      activity.exportUtils = (ExportUtils) exportUtilsProvider.get();
      activity.faviconLoader = iconToViewLoaderProvider.get();
      return activity;
    }

    /**
     * The Context, ActivityManager and AlarmManager all come straight from AndroidModule.
     */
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

    /**
     * DeveloperTools gets its own new AppUtils from appUtils(), plus the ExportUtils, SettingsPref
     * and SpcManager singletons.
     */
    public final DeveloperTools injectDeveloperTools(DeveloperTools tools) {
      DeveloperTools_MembersInjector.injectContext(
          tools, AndroidModule_GetApplicationFactory.getApplication(androidModule));
      DeveloperTools_MembersInjector.injectAppUtils(tools, appUtils());
      DeveloperTools_MembersInjector.injectExportUtils(tools, (ExportUtils) exportUtilsProvider.get());
      DeveloperTools_MembersInjector.injectSettingsPref(tools, (SettingsPref) settingsPrefProvider.get());
      DeveloperTools_MembersInjector.injectSpcManager(tools, (SpcManager) spcManagerProvider.get());
      return tools;
    }

    /**
     * Each SplashActivity injection builds a new DeveloperTools, and with it a new AppUtils.
     */
    public final SplashActivity injectSplashActivity(SplashActivity activity) {
      SplashActivity_MembersInjector.injectDeveloperTools(activity, developerTools());
      SplashActivity_MembersInjector.injectExportUtils(activity, (ExportUtils) exportUtilsProvider.get());
      SplashActivity_MembersInjector.injectSettingsPref(activity, (SettingsPref) settingsPrefProvider.get());
      return activity;
    }

    /**
     * The unlock screen receives the UnlockController singleton, the same instance that
     * unlockEventListener() wraps for the fragments.
     */
    public final UnlockActivity injectUnlockActivity(UnlockActivity activity) {
      SpActivity_MembersInjector.injectSettingsPref(activity, (SettingsPref) settingsPrefProvider.get());
      UnlockActivity_MembersInjector.injectUnlockController(
          activity, (UnlockController) unlockControllerProvider.get());
      return activity;
    }

    /**
     * SettingsPref goes through both injectors. The FabManager and PermissionRequestController are
     * the same singletons the splash fragment and the preference screens use.
     */
    public final FABEnableActivity injectFABEnableActivity(FABEnableActivity activity) {
      SpActivity_MembersInjector.injectSettingsPref(activity, (SettingsPref) settingsPrefProvider.get());
      FABEnableActivity_MembersInjector.injectAutofillManager(
          activity, (AutofillManager) autofillManagerProvider.get());
      FABEnableActivity_MembersInjector.injectPermissionRequestController(
          activity, (PermissionRequestController) permissionRequestControllerProvider.get());
      FABEnableActivity_MembersInjector.injectSettingsPref(activity, (SettingsPref) settingsPrefProvider.get());
      FABEnableActivity_MembersInjector.injectFabManager(activity, (FabManager) fabManagerProvider.get());
      return activity;
    }

    /**
     * SettingsPref is set through both the base and the subclass injector, and the app manager
     * comes from the filled placeholder.
     */
    public final BackupAllowActivity injectBackupAllowActivity(BackupAllowActivity activity) {
      SpActivity_MembersInjector.injectSettingsPref(activity, (SettingsPref) settingsPrefProvider.get());
      BackupAllowActivity_MembersInjector.injectSettingsPref(activity, (SettingsPref) settingsPrefProvider.get());
      BackupAllowActivity_MembersInjector.injectSpAppManager(activity, (SpAppManager) spAppManagerProvider.get());
      return activity;
    }

    /**
     * The backup list takes TfaFlow, the same singleton that ImportPasswordFragment and the unlock
     * dialogs use.
     */
    public final ShowBackupsActivity injectShowBackupsActivity(ShowBackupsActivity activity) {
      SpActivity_MembersInjector.injectSettingsPref(activity, (SettingsPref) settingsPrefProvider.get());
      ShowBackupsActivity_MembersInjector.injectSpAppManager(activity, (SpAppManager) spAppManagerProvider.get());
      ShowBackupsActivity_MembersInjector.injectSyncManager(activity, (SyncManager) syncManagerProvider.get());
      ShowBackupsActivity_MembersInjector.injectTfaFlow(activity, (TfaFlow) tfaFlowProvider.get());
      return activity;
    }

    public final ShowLogsActivity injectShowLogsActivity(ShowLogsActivity activity) {
      SpActivity_MembersInjector.injectSettingsPref(activity, (SettingsPref) settingsPrefProvider.get());
      return activity;
    }


    /**
     * Typed providers here need no casts. SettingsPref is set through both injectors.
     */
    public final IgnoredFieldsActivity injectIgnoredFieldsActivity(IgnoredFieldsActivity instance) {
      SpActivity_MembersInjector.injectSettingsPref(instance, settingsPrefProvider.get());
      IgnoredFieldsActivity_MembersInjector.injectSettingsPref(instance, settingsPrefProvider.get());
      return instance;
    }

    /**
     * Gets the app manager plus SettingsPref, which is set through both injectors.
     */
    public final BiometricAllowActivity injectBiometricAllowActivity(
        BiometricAllowActivity instance) {
      SpActivity_MembersInjector.injectSettingsPref(instance, settingsPrefProvider.get());
      BiometricAllowActivity_MembersInjector.injectSpAppManager(instance, spAppManagerProvider.get());
      BiometricAllowActivity_MembersInjector.injectSettingsPref(instance, settingsPrefProvider.get());
      return instance;
    }

    /**
     * Shares the dashboard manager, refresher, tracking and notification-permission singletons
     * with the other dashboard screens.
     */
    public final DwmIntroActivity injectDwmIntroActivity(DwmIntroActivity instance) {
      SpActivity_MembersInjector.injectSettingsPref(instance, settingsPrefProvider.get());
      DwmIntroActivity_MembersInjector.injectSecurityDashboardManager(instance, securityDashboardManagerProvider.get());
      DwmIntroActivity_MembersInjector.injectSecurityDashboardDataRefresher(instance, securityDashboardDataRefresherProvider.get());
      DwmIntroActivity_MembersInjector.injectTrackingManager(instance, trackingManagerProvider.get());
      DwmIntroActivity_MembersInjector.injectNotificationPermissionRequestManager(instance, notificationPermissionRequestManagerProvider.get());
      return instance;
    }

    /**
     * Uses RenewDwmNowManager, the renewal manager built over the security dashboard.
     */
    public final RenewDwmNowActivity injectRenewDwmNowActivity(RenewDwmNowActivity instance) {
      SpActivity_MembersInjector.injectSettingsPref(instance, settingsPrefProvider.get());
      RenewDwmNowActivity_MembersInjector.injectRenewDwmNowManager(instance, renewDwmNowManagerProvider.get());
      RenewDwmNowActivity_MembersInjector.injectTrackingManager(instance, trackingManagerProvider.get());
      return instance;
    }

    /**
     * Uses RenewNowManager rather than RenewDwmNowManager. BuyLicenseActivity takes the same
     * manager and the same price manager.
     */
    public final DwmNotEnabledActivity injectDwmNotEnabledActivity(
        DwmNotEnabledActivity instance) {
      SpActivity_MembersInjector.injectSettingsPref(instance, settingsPrefProvider.get());
      DwmNotEnabledActivity_MembersInjector.injectRenewNowManager(instance, renewNowManagerProvider.get());
      DwmNotEnabledActivity_MembersInjector.injectTrackingManager(instance, trackingManagerProvider.get());
      DwmNotEnabledActivity_MembersInjector.injectProductPriceManager(instance, productPriceManagerProvider.get());
      return instance;
    }

    public final BuyLicenseActivity injectBuyLicenseActivity(BuyLicenseActivity instance) {
      SpActivity_MembersInjector.injectSettingsPref(instance, settingsPrefProvider.get());
      BuyLicenseActivity_MembersInjector.injectRenewNowManager(instance, renewNowManagerProvider.get());
      BuyLicenseActivity_MembersInjector.injectTrackingManager(instance, trackingManagerProvider.get());
      BuyLicenseActivity_MembersInjector.injectSpAppManager(instance, spAppManagerProvider.get());
      BuyLicenseActivity_MembersInjector.injectProductPriceManager(instance, productPriceManagerProvider.get());
      return instance;
    }

    /**
     * Unlike the intro activity, this one uses no SpActivity injector, so only the contactless
     * manager is set.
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
     * Goes through three layers, SpActivity, UnlockActivity and its own, so it shares the
     * UnlockController with UnlockActivity and adds the CredentialManager.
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
     * The create activities also receive SyncManager; the get activities receive only the
     * credential and app managers.
     */
    public final PasskeyCreateActivity injectPasskeyCreateActivity(PasskeyCreateActivity instance) {
      PasskeyCreateActivity_MembersInjector.injectCredentialManager(instance, credentialManagerProvider.get());
      PasskeyCreateActivity_MembersInjector.injectSpAppManager(instance, spAppManagerProvider.get());
      PasskeyCreateActivity_MembersInjector.injectSyncManager(instance, syncManagerProvider.get());
      PasskeyCreateActivity_MembersInjector.injectSpItemManager(instance, spItemManagerProvider.get());
      return instance;
    }

    public final PasskeyGetActivity injectPasskeyGetActivity(PasskeyGetActivity instance) {
      PasskeyGetActivity_MembersInjector.injectCredentialManager(instance, credentialManagerProvider.get());
      PasskeyGetActivity_MembersInjector.injectSpAppManager(instance, spAppManagerProvider.get());
      return instance;
    }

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
     * Import also needs PackageManagerHelper; export, below, receives only the EximManager.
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
     * The launcher, link factory and DefaultPref are the same singletons the unlock fragments and
     * the external autofill settings use.
     */
    public final AboutFragment injectAboutFragment(AboutFragment instance) {
      AboutFragment_MembersInjector.injectAndroidAppLauncher(instance, androidAppLauncherProvider.get());
      AboutFragment_MembersInjector.injectAppLinkFactory(instance, appLinkFactoryProvider.get());
      AboutFragment_MembersInjector.injectDefaultPref(instance, defaultPrefProvider.get());
      return instance;
    }

    /**
     * Takes and returns Object. The two injector calls set the icon loader and drawables
     * singletons.
     */
    public final Object injectWebAccountChooserDialogHelper(Object instance) {
      WebAccountChooserDialogHelper_MembersInjector.injectFaviconLoader(instance, iconToViewLoaderProvider.get());
      WebAccountChooserDialogHelper_MembersInjector.injectSpItemsDrawables(instance, sPItemsDrawablesProvider.get());
      return instance;
    }

    /**
     * Account fragments stack three injectors: the eleven SPItemFragment members, the five
     * AccountFragment members, then AppAccountFragment's own, including a new helper from
     * webAccountChooserDialogHelper() at each injection.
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
      AccountFragment_MembersInjector.injectFaviconLoader(instance, iconToViewLoaderProvider.get());
      AccountFragment_MembersInjector.injectSecurityDashboardManager(instance, securityDashboardManagerProvider.get());
      AccountFragment_MembersInjector.injectPasswordVerifier(instance, securityDashboardPasswordVerifierProvider.get());
      AccountFragment_MembersInjector.injectCredentialManager(instance, credentialManagerProvider.get());
      AppAccountFragment_MembersInjector.injectAndroidAppUtils(instance, androidAppUtilsProvider.get());
      AppAccountFragment_MembersInjector.injectWebAccountChooserDialogHelper(instance, webAccountChooserDialogHelper());
      return instance;
    }

    /**
     * SpAppManager goes into both the base and the subclass field. The fragment also gets both
     * renewal managers, the price manager and the post-purchase coordinator.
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
      AccountPreferencesFragment_MembersInjector.injectPostPurchaseLicenseWaitCoordinator(instance, postPurchaseLicenseWaitCoordinatorProvider.get());
      return instance;
    }

    /**
     * The bank account, credit card, identity and memo fragments receive only the eleven
     * SPItemFragment members.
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


    /**
     * Fragments built on BaseUnlockFragment get the launcher, link factory, settings and app
     * manager, plus a listener from unlockEventListener().
     */
    public final BiometricsFragment injectBiometricsFragment(BiometricsFragment instance) {
      BaseUnlockFragment_MembersInjector.injectAndroidAppLauncher(instance, (AndroidAppLauncher) androidAppLauncherProvider.get());
      BaseUnlockFragment_MembersInjector.injectAppLinkFactory(instance, (AppLinkFactory) appLinkFactoryProvider.get());
      BaseUnlockFragment_MembersInjector.injectSettingsPref(instance, (SettingsPref) settingsPrefProvider.get());
      BaseUnlockFragment_MembersInjector.injectSpAppManager(instance, (SpAppManager) spAppManagerProvider.get());
      BaseUnlockFragment_MembersInjector.injectUnlockEventListener(instance, unlockEventListener());
      return instance;
    }

    /**
     * The launcher is set twice, once for the base field and once for BookmarkFragment's own, both
     * times with the same singleton; the icon loader is added.
     */
    public final BookmarkFragment injectBookmarkFragment(BookmarkFragment instance) {
      SPItemFragment_MembersInjector.injectConfirmDeleteDialogHelper(instance, (ConfirmDeleteDialogHelper) confirmDeleteDialogHelperProvider.get());
      SPItemFragment_MembersInjector.injectMenuIconsHelper(instance, (MenuIconsHelper) menuIconsHelperProvider.get());
      SPItemFragment_MembersInjector.injectSpAppManager(instance, (SpAppManager) spAppManagerProvider.get());
      SPItemFragment_MembersInjector.injectSpItemManager(instance, (SpItemManager) spItemManagerProvider.get());
      SPItemFragment_MembersInjector.injectSyncManager(instance, (SyncManager) syncManagerProvider.get());
      SPItemFragment_MembersInjector.injectSharedItemManager(instance, (SharedItemManager) sharedItemManagerProvider.get());
      SPItemFragment_MembersInjector.injectSpitemDrawables(instance, (SPItemsDrawables) sPItemsDrawablesProvider.get());
      SPItemFragment_MembersInjector.injectContactlessAutofillManager(instance, (ContactlessAutofillManager) contactlessAutofillManagerProvider.get());
      SPItemFragment_MembersInjector.injectAutofillEnableWorkflow(instance, (AutofillEnableWorkflow) autofillEnableWorkflowProvider.get());
      SPItemFragment_MembersInjector.injectAndroidAppLauncher(instance, (AndroidAppLauncher) androidAppLauncherProvider.get());
      SPItemFragment_MembersInjector.injectSettingsPref(instance, (SettingsPref) settingsPrefProvider.get());
      BookmarkFragment_MembersInjector.injectAndroidAppLauncher(instance, (AndroidAppLauncher) androidAppLauncherProvider.get());
      BookmarkFragment_MembersInjector.injectFaviconLoader(instance, (IconToViewLoader) iconToViewLoaderProvider.get());
      return instance;
    }

    public final CreditCardFragment injectCreditCardFragment(CreditCardFragment instance) {
      SPItemFragment_MembersInjector.injectConfirmDeleteDialogHelper(instance, (ConfirmDeleteDialogHelper) confirmDeleteDialogHelperProvider.get());
      SPItemFragment_MembersInjector.injectMenuIconsHelper(instance, (MenuIconsHelper) menuIconsHelperProvider.get());
      SPItemFragment_MembersInjector.injectSpAppManager(instance, (SpAppManager) spAppManagerProvider.get());
      SPItemFragment_MembersInjector.injectSpItemManager(instance, (SpItemManager) spItemManagerProvider.get());
      SPItemFragment_MembersInjector.injectSyncManager(instance, (SyncManager) syncManagerProvider.get());
      SPItemFragment_MembersInjector.injectSharedItemManager(instance, (SharedItemManager) sharedItemManagerProvider.get());
      SPItemFragment_MembersInjector.injectSpitemDrawables(instance, (SPItemsDrawables) sPItemsDrawablesProvider.get());
      SPItemFragment_MembersInjector.injectContactlessAutofillManager(instance, (ContactlessAutofillManager) contactlessAutofillManagerProvider.get());
      SPItemFragment_MembersInjector.injectAutofillEnableWorkflow(instance, (AutofillEnableWorkflow) autofillEnableWorkflowProvider.get());
      SPItemFragment_MembersInjector.injectAndroidAppLauncher(instance, (AndroidAppLauncher) androidAppLauncherProvider.get());
      SPItemFragment_MembersInjector.injectSettingsPref(instance, (SettingsPref) settingsPrefProvider.get());
      return instance;
    }

    public final LocalBackupPreferenceFragment injectLocalBackupPreferenceFragment(LocalBackupPreferenceFragment instance) {
      LocalBackupPreferenceFragment_MembersInjector.injectSettingsPref(instance, (SettingsPref) settingsPrefProvider.get());
      LocalBackupPreferenceFragment_MembersInjector.injectSpAppManager(instance, (SpAppManager) spAppManagerProvider.get());
      return instance;
    }

    /**
     * Gets the unlock-database dialogs singleton, which wraps TfaFlow, together with the
     * connection, settings and app manager.
     */
    public final AppProtectionPreferenceFragment injectAppProtectionPreferenceFragment(AppProtectionPreferenceFragment instance) {
      AppProtectionPreferenceFragment_MembersInjector.injectConnection(instance, (Connection) connectionProvider.get());
      AppProtectionPreferenceFragment_MembersInjector.injectSettingsPref(instance, (SettingsPref) settingsPrefProvider.get());
      AppProtectionPreferenceFragment_MembersInjector.injectSpAppManager(instance, (SpAppManager) spAppManagerProvider.get());
      AppProtectionPreferenceFragment_MembersInjector.injectUnlockDatabaseDialogs(instance, (UnlockDatabaseDialogsNoUnlocklib) unlockDatabaseDialogsNoUnlocklibProvider.get());
      return instance;
    }

    /**
     * Receives the permission controller and PermissionUtils next to the settings.
     */
    public final ActivityLogPreferenceFragment injectActivityLogPreferenceFragment(ActivityLogPreferenceFragment instance) {
      ActivityLogPreferenceFragment_MembersInjector.injectSettingsPref(instance, (SettingsPref) settingsPrefProvider.get());
      ActivityLogPreferenceFragment_MembersInjector.injectPermissionRequestController(instance, (PermissionRequestController) permissionRequestControllerProvider.get());
      ActivityLogPreferenceFragment_MembersInjector.injectPermissionUtils(instance, (PermissionUtils) permissionUtilsProvider.get());
      return instance;
    }

    /**
     * The largest preference injection, with twelve members. All are singletons except the
     * AutofillLogReplayTester, which autofillLogReplayTester() builds new at each injection.
     */
    public final ExternalAutofillPreferenceFragment injectExternalAutofillPreferenceFragment(ExternalAutofillPreferenceFragment instance) {
      ExternalAutofillPreferenceFragment_MembersInjector.injectAutofillManager(instance, (AutofillManager) autofillManagerProvider.get());
      ExternalAutofillPreferenceFragment_MembersInjector.injectDefaultPref(instance, (DefaultPref) defaultPrefProvider.get());
      ExternalAutofillPreferenceFragment_MembersInjector.injectPackageManagerHelper(instance, (PackageManagerHelper) packageManagerHelperProvider.get());
      ExternalAutofillPreferenceFragment_MembersInjector.injectSettingsPref(instance, (SettingsPref) settingsPrefProvider.get());
      ExternalAutofillPreferenceFragment_MembersInjector.injectFabPermissionsCheck(instance, (FabPermissionsCheck) fabPermissionsCheckProvider.get());
      ExternalAutofillPreferenceFragment_MembersInjector.injectAccessibilityServiceHelper(instance, (AccessibilityServiceHelper) accessibilityServiceHelperProvider.get());
      ExternalAutofillPreferenceFragment_MembersInjector.injectFabManager(instance, (FabManager) fabManagerProvider.get());
      ExternalAutofillPreferenceFragment_MembersInjector.injectAutofillServiceChrome(instance, (AutofillServiceChrome) autofillServiceChromeProvider.get());
      ExternalAutofillPreferenceFragment_MembersInjector.injectAutofillEnableWorkflow(instance, (AutofillEnableWorkflow) autofillEnableWorkflowProvider.get());
      ExternalAutofillPreferenceFragment_MembersInjector.injectFabEnableWorkflow(instance, (FABEnableWorkflow) fABEnableWorkflowProvider.get());
      ExternalAutofillPreferenceFragment_MembersInjector.injectAutofillData(instance, (AutofillData) autofillDataProvider.get());
      ExternalAutofillPreferenceFragment_MembersInjector.injectAutofillLogReplayTester(instance, autofillLogReplayTester());
      return instance;
    }

    /**
     * The bottom dialog shares the enable workflow singleton with AutofillEnableActivity and the
     * item fragments.
     */
    public final AutofillEnableBottomDialogFragment injectAutofillEnableBottomDialogFragment(AutofillEnableBottomDialogFragment instance) {
      AutofillEnableBottomDialogFragment_MembersInjector.injectAutofillEnableWorkflow(instance, (AutofillEnableWorkflow) autofillEnableWorkflowProvider.get());
      AutofillEnableBottomDialogFragment_MembersInjector.injectSettingsPref(instance, (SettingsPref) settingsPrefProvider.get());
      AutofillEnableBottomDialogFragment_MembersInjector.injectSpAppManager(instance, (SpAppManager) spAppManagerProvider.get());
      return instance;
    }

    public final IdentityFragment injectIdentityFragment(IdentityFragment instance) {
      SPItemFragment_MembersInjector.injectConfirmDeleteDialogHelper(instance, (ConfirmDeleteDialogHelper) confirmDeleteDialogHelperProvider.get());
      SPItemFragment_MembersInjector.injectMenuIconsHelper(instance, (MenuIconsHelper) menuIconsHelperProvider.get());
      SPItemFragment_MembersInjector.injectSpAppManager(instance, (SpAppManager) spAppManagerProvider.get());
      SPItemFragment_MembersInjector.injectSpItemManager(instance, (SpItemManager) spItemManagerProvider.get());
      SPItemFragment_MembersInjector.injectSyncManager(instance, (SyncManager) syncManagerProvider.get());
      SPItemFragment_MembersInjector.injectSharedItemManager(instance, (SharedItemManager) sharedItemManagerProvider.get());
      SPItemFragment_MembersInjector.injectSpitemDrawables(instance, (SPItemsDrawables) sPItemsDrawablesProvider.get());
      SPItemFragment_MembersInjector.injectContactlessAutofillManager(instance, (ContactlessAutofillManager) contactlessAutofillManagerProvider.get());
      SPItemFragment_MembersInjector.injectAutofillEnableWorkflow(instance, (AutofillEnableWorkflow) autofillEnableWorkflowProvider.get());
      SPItemFragment_MembersInjector.injectAndroidAppLauncher(instance, (AndroidAppLauncher) androidAppLauncherProvider.get());
      SPItemFragment_MembersInjector.injectSettingsPref(instance, (SettingsPref) settingsPrefProvider.get());
      return instance;
    }

    /**
     * Only EximWorkflow, built in initialize5, is injected here.
     */
    public final ImportExportFragment injectImportExportFragment(ImportExportFragment instance) {
      ImportExportFragment_MembersInjector.injectEximWorkflow(instance, (EximWorkflow) eximWorkflowProvider.get());
      return instance;
    }

    /**
     * The file step gets the launcher and the app manager besides the shared EximManager.
     */
    public final ImportFileFragment injectImportFileFragment(ImportFileFragment instance) {
      ImportFileFragment_MembersInjector.injectAndroidAppLauncher(instance, (AndroidAppLauncher) androidAppLauncherProvider.get());
      ImportFileFragment_MembersInjector.injectEximManager(instance, (EximManager) eximManagerProvider.get());
      ImportFileFragment_MembersInjector.injectSpAppManager(instance, (SpAppManager) spAppManagerProvider.get());
      return instance;
    }

    /**
     * The import and export item lists share the EximItemsBase members; the export list also takes
     * the app manager.
     */
    public final ImportItemsFragment injectImportItemsFragment(ImportItemsFragment instance) {
      EximItemsBaseFragment_MembersInjector.injectEximManager(instance, (EximManager) eximManagerProvider.get());
      EximItemsBaseFragment_MembersInjector.injectIconToViewLoader(instance, (IconToViewLoader) iconToViewLoaderProvider.get());
      return instance;
    }

    /**
     * Both source-select fragments use only the EximSourceSelectBase injector.
     */
    public final ImportFileSourceSelectFragment injectImportFileSourceSelectFragment(ImportFileSourceSelectFragment instance) {
      EximSourceSelectBaseFragment_MembersInjector.injectEximManager(instance, (EximManager) eximManagerProvider.get());
      return instance;
    }

    /**
     * Every exim fragment shares the same EximManager singleton, so their steps all see the same
     * export or import state held there.
     */
    public final EximItemDetailsBottomSheetFragment injectEximItemDetailsBottomSheetFragment(EximItemDetailsBottomSheetFragment instance) {
      EximItemDetailsBottomSheetFragment_MembersInjector.injectEximManager(instance, (EximManager) eximManagerProvider.get());
      return instance;
    }

    public final ExportItemsFragment injectExportItemsFragment(ExportItemsFragment instance) {
      EximItemsBaseFragment_MembersInjector.injectEximManager(instance, (EximManager) eximManagerProvider.get());
      EximItemsBaseFragment_MembersInjector.injectIconToViewLoader(instance, (IconToViewLoader) iconToViewLoaderProvider.get());
      ExportItemsFragment_MembersInjector.injectSpAppManager(instance, (SpAppManager) spAppManagerProvider.get());
      return instance;
    }

    public final ExportPasswordFragment injectExportPasswordFragment(ExportPasswordFragment instance) {
      ExportPasswordFragment_MembersInjector.injectEximManager(instance, (EximManager) eximManagerProvider.get());
      return instance;
    }

    public final ExportCompleteFragment injectExportCompleteFragment(ExportCompleteFragment instance) {
      ExportCompleteFragment_MembersInjector.injectEximManager(instance, (EximManager) eximManagerProvider.get());
      return instance;
    }

    public final ExportProgressFragment injectExportProgressFragment(ExportProgressFragment instance) {
      ExportProgressFragment_MembersInjector.injectEximManager(instance, (EximManager) eximManagerProvider.get());
      ExportProgressFragment_MembersInjector.injectSpAppManager(instance, (SpAppManager) spAppManagerProvider.get());
      return instance;
    }

    /**
     * The import password step needs SpcManager and TfaFlow as well as the EximManager.
     */
    public final ImportPasswordFragment injectImportPasswordFragment(ImportPasswordFragment instance) {
      ImportPasswordFragment_MembersInjector.injectEximManager(instance, (EximManager) eximManagerProvider.get());
      ImportPasswordFragment_MembersInjector.injectSpcManager(instance, (SpcManager) spcManagerProvider.get());
      ImportPasswordFragment_MembersInjector.injectTfaFlow(instance, (TfaFlow) tfaFlowProvider.get());
      return instance;
    }

    /**
     * The progress fragments for import and export both add the app manager to the EximManager.
     */
    public final ImportProgressFragment injectImportProgressFragment(ImportProgressFragment instance) {
      ImportProgressFragment_MembersInjector.injectEximManager(instance, (EximManager) eximManagerProvider.get());
      ImportProgressFragment_MembersInjector.injectSpAppManager(instance, (SpAppManager) spAppManagerProvider.get());
      return instance;
    }

    public final ImportErrorFragment injectImportErrorFragment(ImportErrorFragment instance) {
      ImportErrorFragment_MembersInjector.injectEximManager(instance, (EximManager) eximManagerProvider.get());
      return instance;
    }


    /**
     * The error and completion fragments below need only the shared EximManager.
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

    public final ExportSourceSelectFragment injectExportSourceSelectFragment(
        ExportSourceSelectFragment instance) {
      EximSourceSelectBaseFragment_MembersInjector.injectEximManager(instance, eximManagerProvider.get());
      return instance;
    }

    /**
     * Lock pattern, PIN and two-factor fragments get only the listener, each from its own
     * unlockEventListener() call.
     */
    public final LockPatternFragment injectLockPatternFragment(
        LockPatternFragment instance) {
      LockPatternFragment_MembersInjector.injectUnlockEventListener(instance, unlockEventListener());
      return instance;
    }

    /**
     * The master password fragment gets the full BaseUnlockFragment set, the same as
     * BiometricsFragment and FingerprintFragment.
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
     * Both password generator fragments share the TspGeneratePasswordSettings singleton, which the
     * JavaScript bridge and AutofillTutorial also use.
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
     * The generic list fragment receives thirteen singletons, including the import slate
     * controller and the database damage dialog.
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
     * The main list reads the brand configuration straight from BrandModule and shares the damage
     * dialog and FAB workflow singletons.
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
     * Sets only the SpItemManager. accountsFilter() is the only caller.
     */
    public final AccountsFilter injectAccountsFilter(AccountsFilter instance) {
      AccountsFilter_MembersInjector.injectSpItemManager(instance, spItemManagerProvider.get());
      return instance;
    }

    /**
     * The search list gets its own AccountsFilter at each injection.
     */
    public final SPItemsSearchListFragment injectSPItemsSearchListFragment(
        SPItemsSearchListFragment instance) {
      SPItemsSearchListFragment_MembersInjector.injectSpAppManager(instance, spAppManagerProvider.get());
      SPItemsSearchListFragment_MembersInjector.injectSpItemManager(instance, spItemManagerProvider.get());
      SPItemsSearchListFragment_MembersInjector.injectAccountsFilter(instance, accountsFilter());
      return instance;
    }

    /**
     * The splash fragment gets the permission controller, PermissionUtils and FabManager
     * singletons.
     */
    public final SplashFragment injectSplashFragment(SplashFragment instance) {
      SplashFragment_MembersInjector.injectPermissionRequestController(instance, permissionRequestControllerProvider.get());
      SplashFragment_MembersInjector.injectPermissionUtils(instance, permissionUtilsProvider.get());
      SplashFragment_MembersInjector.injectFabManager(instance, fabManagerProvider.get());
      return instance;
    }

    /**
     * Sync preferences receive brand sync details built through brandSyncDetails(), plus the
     * discovery, local sync and sync singletons.
     */
    public final SyncPreferenceFragment injectSyncPreferenceFragment(
        SyncPreferenceFragment instance) {
      SyncPreferenceFragment_MembersInjector.injectBrandSyncDetails(instance, brandSyncDetails());
      SyncPreferenceFragment_MembersInjector.injectDiscovery(instance, discoveryProvider.get());
      SyncPreferenceFragment_MembersInjector.injectLocalSync(instance, localSyncProvider.get());
      SyncPreferenceFragment_MembersInjector.injectSettingsPref(instance, settingsPrefProvider.get());
      SyncPreferenceFragment_MembersInjector.injectSpAppManager(instance, spAppManagerProvider.get());
      SyncPreferenceFragment_MembersInjector.injectSyncManager(instance, syncManagerProvider.get());
      return instance;
    }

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
     * Repeats the SPItemFragment and AccountFragment layers and then adds the UnlockController
     * singleton.
     */
    public final WebAccountFragment injectWebAccountFragment(WebAccountFragment instance) {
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
      AccountFragment_MembersInjector.injectFaviconLoader(instance, iconToViewLoaderProvider.get());
      AccountFragment_MembersInjector.injectSecurityDashboardManager(instance, securityDashboardManagerProvider.get());
      AccountFragment_MembersInjector.injectPasswordVerifier(instance, securityDashboardPasswordVerifierProvider.get());
      AccountFragment_MembersInjector.injectCredentialManager(instance, credentialManagerProvider.get());
      WebAccountFragment_MembersInjector.injectUnlockController(instance, unlockControllerProvider.get());
      return instance;
    }

    /**
     * The sharing list and tab fragments receive only the SharedItemManager singleton.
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

    /*
     * Injects dependencies into fragments, services, receivers and other components,
     * using the providers it keeps as fields.
     */

    public final SharingCenterTabByStickyIdFragment injectSharingCenterTabByStickyIdFragment(SharingCenterTabByStickyIdFragment instance) {
      SharingCenterTabByStickyIdFragment_MembersInjector.injectSharedItemManager(instance, (SharedItemManager) sharedItemManagerProvider.get());
      return instance;
    }

    /**
     * The dashboard fragment combines the manager, both the refresher and the renewal manager, and
     * the post-purchase coordinator.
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
     * The critical, high and dark-web lists use the group-list injector, while the medium, weak,
     * reused, expired and ignored lists use the plain list injector. Both set the dashboard
     * manager and the menu icons helper.
     */
    public final SecurityDashboardCriticalInsightListFragment injectSecurityDashboardCriticalInsightListFragment(SecurityDashboardCriticalInsightListFragment instance) {
      SecurityDashboardGroupListFragment_MembersInjector.injectSecurityDashboardManager(instance, (SecurityDashboardManager) securityDashboardManagerProvider.get());
      SecurityDashboardGroupListFragment_MembersInjector.injectMenuIconsHelper(instance, (MenuIconsHelper) menuIconsHelperProvider.get());
      return instance;
    }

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

    public final SecurityDashboardAllowDwmNotificationsDialogFragment injectSecurityDashboardAllowDwmNotificationsDialogFragment(SecurityDashboardAllowDwmNotificationsDialogFragment instance) {
      SecurityDashboardAllowDwmNotificationsDialogFragment_MembersInjector.injectSecurityDashboardManager(instance, (SecurityDashboardManager) securityDashboardManagerProvider.get());
      return instance;
    }

    /**
     * The info fragment gets the icon loader, drawables and launcher next to the dashboard and app
     * managers.
     */
    public final SecurityDashboardSecurityInfoFragment injectSecurityDashboardSecurityInfoFragment(SecurityDashboardSecurityInfoFragment instance) {
      SecurityDashboardSecurityInfoFragment_MembersInjector.injectSpAppManager(instance, (SpAppManager) spAppManagerProvider.get());
      SecurityDashboardSecurityInfoFragment_MembersInjector.injectSecurityDashboardManager(instance, (SecurityDashboardManager) securityDashboardManagerProvider.get());
      SecurityDashboardSecurityInfoFragment_MembersInjector.injectFaviconLoader(instance, (IconToViewLoader) iconToViewLoaderProvider.get());
      SecurityDashboardSecurityInfoFragment_MembersInjector.injectSpItemsDrawables(instance, (SPItemsDrawables) sPItemsDrawablesProvider.get());
      SecurityDashboardSecurityInfoFragment_MembersInjector.injectAndroidAppLauncher(instance, (AndroidAppLauncher) androidAppLauncherProvider.get());
      return instance;
    }

    /**
     * The login selector gets the same drawables, icon loader and item manager trio as the login
     * selection adapter.
     */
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

    /**
     * The breached-password dialog gets the app manager, dashboard manager and launcher
     * singletons.
     */
    public final CopyBreachedPasswordDialogFragment injectCopyBreachedPasswordDialogFragment(CopyBreachedPasswordDialogFragment instance) {
      CopyBreachedPasswordDialogFragment_MembersInjector.injectSpAppManager(instance, (SpAppManager) spAppManagerProvider.get());
      CopyBreachedPasswordDialogFragment_MembersInjector.injectSecurityDashboardManager(instance, (SecurityDashboardManager) securityDashboardManagerProvider.get());
      CopyBreachedPasswordDialogFragment_MembersInjector.injectAndroidAppLauncher(instance, (AndroidAppLauncher) androidAppLauncherProvider.get());
      return instance;
    }

    /**
     * Gets a brand FrwInvoker through frwInvoker(), like the first-run screens.
     */
    public final FrwCheckDelegate injectFrwCheckDelegate(FrwCheckDelegate instance) {
      FrwCheckDelegate_MembersInjector.injectSpAppManager(instance, (SpAppManager) spAppManagerProvider.get());
      FrwCheckDelegate_MembersInjector.injectFrwInvoker(instance, frwInvoker());
      FrwCheckDelegate_MembersInjector.injectSettingsPref(instance, (SettingsPref) settingsPrefProvider.get());
      return instance;
    }

    /**
     * The notification listener needs only OtpCodes, the same singleton the accessibility autofill
     * service receives.
     */
    public final AutofillNotificationListenerService injectAutofillNotificationListenerService(AutofillNotificationListenerService instance) {
      AutofillNotificationListenerService_MembersInjector.injectOtpCodes(instance, (OtpCodes) otpCodesProvider.get());
      return instance;
    }

    /**
     * The autofill service gets a new PkgInfoManager and the FabManager singleton next to the
     * autofill singletons.
     */
    public final AutofillServiceOPlus injectAutofillServiceOPlus(AutofillServiceOPlus instance) {
      AutofillServiceOPlus_MembersInjector.injectAutofillAPICompetitiveManager(instance, (AutofillAPICompetitiveManager) autofillAPICompetitiveManagerProvider.get());
      AutofillServiceOPlus_MembersInjector.injectAutofillData(instance, (AutofillData) autofillDataProvider.get());
      AutofillServiceOPlus_MembersInjector.injectAutofillManager(instance, (AutofillManager) autofillManagerProvider.get());
      AutofillServiceOPlus_MembersInjector.injectPkgInfoManager(instance, pkgInfoManager());
      AutofillServiceOPlus_MembersInjector.injectSpAppManager(instance, (SpAppManager) spAppManagerProvider.get());
      AutofillServiceOPlus_MembersInjector.injectFabManager(instance, (FabManager) fabManagerProvider.get());
      return instance;
    }

    /**
     * The PowerManager comes straight from AndroidModule. Apart from the new PkgInfoManager, every
     * other member is a singleton.
     */
    public final AutofillServiceA11y injectAutofillServiceA11y(AutofillServiceA11y instance) {
      AutofillServiceA11y_MembersInjector.injectAutofillAPICompetitiveManager(instance, (AutofillAPICompetitiveManager) autofillAPICompetitiveManagerProvider.get());
      AutofillServiceA11y_MembersInjector.injectAutofillManager(instance, (AutofillManager) autofillManagerProvider.get());
      AutofillServiceA11y_MembersInjector.injectPkgInfoManager(instance, pkgInfoManager());
      AutofillServiceA11y_MembersInjector.injectOtpCodes(instance, (OtpCodes) otpCodesProvider.get());
      AutofillServiceA11y_MembersInjector.injectSpAppManager(instance, (SpAppManager) spAppManagerProvider.get());
      AutofillServiceA11y_MembersInjector.injectAccessibilityServiceHelper(instance, (AccessibilityServiceHelper) accessibilityServiceHelperProvider.get());
      AutofillServiceA11y_MembersInjector.injectPm(instance, AndroidModule_GetPowerManagerFactory.getPowerManager(androidModule));
      return instance;
    }

    /**
     * The service's notification field receives the SpNotificationManager singleton.
     */
    public final SecurityDashboardService injectSecurityDashboardService(SecurityDashboardService instance) {
      SecurityDashboardService_MembersInjector.injectSecurityDashboardManager(instance, (SecurityDashboardManager) securityDashboardManagerProvider.get());
      SecurityDashboardService_MembersInjector.injectSecurityDashboardDataRefresher(instance, (SecurityDashboardDataRefresher) securityDashboardDataRefresherProvider.get());
      SecurityDashboardService_MembersInjector.injectSyncManager(instance, (SyncManager) syncManagerProvider.get());
      SecurityDashboardService_MembersInjector.injectSpAppManager(instance, (SpAppManager) spAppManagerProvider.get());
      SecurityDashboardService_MembersInjector.injectNotificationManager(instance, (SpNotificationManager) spNotificationManagerProvider.get());
      return instance;
    }

    /**
     * The Context is the Application from AndroidModule; the autofill data, app, item and FAB
     * managers are singletons.
     */
    public final AutofillWorkflow injectAutofillWorkflow(AutofillWorkflow instance) {
      AutofillWorkflow_MembersInjector.injectContext(instance, AndroidModule_GetApplicationFactory.getApplication(androidModule));
      AutofillWorkflow_MembersInjector.injectAutofillData(instance, (AutofillData) autofillDataProvider.get());
      AutofillWorkflow_MembersInjector.injectSpAppManager(instance, (SpAppManager) spAppManagerProvider.get());
      AutofillWorkflow_MembersInjector.injectSpItemManager(instance, (SpItemManager) spItemManagerProvider.get());
      AutofillWorkflow_MembersInjector.injectFabManager(instance, (FabManager) fabManagerProvider.get());
      return instance;
    }

    /**
     * The clipboard receiver needs only the FabManager singleton.
     */
    public final ClipboardReceiver injectClipboardReceiver(ClipboardReceiver instance) {
      ClipboardReceiver_MembersInjector.injectFabManager(instance, (FabManager) fabManagerProvider.get());
      return instance;
    }

    /**
     * The boot receiver gets the AlarmManager straight from AndroidModule, plus the autofill
     * manager and settings singletons.
     */
    public final BootEventsReceiver injectBootEventsReceiver(BootEventsReceiver instance) {
      BootEventsReceiver_MembersInjector.injectAlarmManager(instance, AndroidModule_GetAlarmManagerFactory.getAlarmManager(androidModule));
      BootEventsReceiver_MembersInjector.injectAutofillManager(instance, (AutofillManager) autofillManagerProvider.get());
      BootEventsReceiver_MembersInjector.injectSettingsPref(instance, (SettingsPref) settingsPrefProvider.get());
      return instance;
    }

    /**
     * The discovered-device adapter needs only the drawables singleton.
     */
    public final DiscoveredDeviceListAdapter injectDiscoveredDeviceListAdapter(DiscoveredDeviceListAdapter instance) {
      DiscoveredDeviceListAdapter_MembersInjector.injectSpitemDrawables(instance, (SPItemsDrawables) sPItemsDrawablesProvider.get());
      return instance;
    }

    /**
     * The favicon loader combines the repository from initialize5 with the Connection singleton.
     */
    public final FaviconLoader injectFaviconLoader(FaviconLoader instance) {
      FaviconLoader_MembersInjector.injectFaviconRepository(instance, (FaviconRepository) faviconRepositoryProvider.get());
      FaviconLoader_MembersInjector.injectConnection(instance, (Connection) connectionProvider.get());
      return instance;
    }


    /**
     * No members are injected for these four types, so their inject calls do nothing.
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
     * The legacy engine gets the Context and PackageManager straight from AndroidModule, plus the
     * PackageManagerHelper and settings singletons.
     */
    public final LegacyAutofillEngine injectLegacyAutofillEngine(LegacyAutofillEngine instance) {
      LegacyAutofillEngine_MembersInjector.injectContext(instance, AndroidModule_GetApplicationFactory.getApplication(androidModule));
      LegacyAutofillEngine_MembersInjector.injectPackageManager(instance, AndroidModule_GetPackageManagerFactory.getPackageManager(androidModule));
      LegacyAutofillEngine_MembersInjector.injectPackageManagerHelper(instance, (PackageManagerHelper) packageManagerHelperProvider.get());
      LegacyAutofillEngine_MembersInjector.injectSettingsPref(instance, (SettingsPref) settingsPrefProvider.get());
      return instance;
    }

    /**
     * The sharing list adapters draw on the same icon loader, drawables, shared-item manager and
     * sharing-center helper singletons in different combinations.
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
     * The login select helper gets a new PkgInfoManager from pkgInfoManager() at each injection.
     */
    public final LoginSelectHelper injectLoginSelectHelper(LoginSelectHelper instance) {
      LoginSelectHelper_MembersInjector.injectSpItemManager(instance, (SpItemManager) spItemManagerProvider.get());
      LoginSelectHelper_MembersInjector.injectPkgInfoManager(instance, pkgInfoManager());
      return instance;
    }

    /**
     * The sync callback gets the Application, brand sync details built through brandSyncDetails(),
     * the unlock dialogs, the damage dialog and the sync singletons.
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

    /**
     * The dialog needs only the settings singleton.
     */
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
     * Resources come straight from AndroidModule at each injection, as they do for
     * SeparatedRecyclerAdapter.
     */
    public final SPItemsRecyclerAdapter injectSPItemsRecyclerAdapter(SPItemsRecyclerAdapter instance) {
      SPItemsRecyclerAdapter_MembersInjector.injectFaviconLoader(instance, (IconToViewLoader) iconToViewLoaderProvider.get());
      SPItemsRecyclerAdapter_MembersInjector.injectSpItemManager(instance, (SpItemManager) spItemManagerProvider.get());
      SPItemsRecyclerAdapter_MembersInjector.injectResources(instance, AndroidModule_GetResourcesFactory.getResources(androidModule));
      SPItemsRecyclerAdapter_MembersInjector.injectSpItemDrawables(instance, (SPItemsDrawables) sPItemsDrawablesProvider.get());
      return instance;
    }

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
     * The credential provider service shares the CredentialManager singleton with the passkey and
     * password activities.
     */
    public final CyvaTroCredentialProviderService injectCyvaTroCredentialProviderService(CyvaTroCredentialProviderService instance) {
      CyvaTroCredentialProviderService_MembersInjector.injectCredentialManager(instance, (CredentialManager) credentialManagerProvider.get());
      CyvaTroCredentialProviderService_MembersInjector.injectSpAppManager(instance, (SpAppManager) spAppManagerProvider.get());
      return instance;
    }

    /**
     * Licence activation gets the app manager and launcher singletons.
     */
    public final LicenseActivationFlow injectLicenseActivationFlow(LicenseActivationFlow instance) {
      LicenseActivationFlow_MembersInjector.injectSpAppManager(instance, (SpAppManager) spAppManagerProvider.get());
      LicenseActivationFlow_MembersInjector.injectAndroidAppLauncher(instance, (AndroidAppLauncher) androidAppLauncherProvider.get());
      return instance;
    }

    /**
     * The login selection dialog gets its own AccountsFilter from accountsFilter().
     */
    public final LoginSelectionDialog injectLoginSelectionDialog(LoginSelectionDialog instance) {
      LoginSelectionDialog_MembersInjector.injectAccountsFilter(instance, accountsFilter());
      LoginSelectionDialog_MembersInjector.injectSpItemManager(instance, (SpItemManager) spItemManagerProvider.get());
      return instance;
    }

    /**
     * Both browser dialogs use the BrowserSelectionBase injector and need only
     * PackageManagerHelper.
     */
    public final BrowserSelectionDialog injectBrowserSelectionDialog(BrowserSelectionDialog dialog) {
      BrowserSelectionBaseDialog_MembersInjector.injectPackageManagerHelper(dialog, (PackageManagerHelper) packageManagerHelperProvider.get());
      return dialog;
    }

    public final DefaultBrowserSelectionDialog injectDefaultBrowserSelectionDialog(DefaultBrowserSelectionDialog dialog) {
      BrowserSelectionBaseDialog_MembersInjector.injectPackageManagerHelper(dialog, (PackageManagerHelper) packageManagerHelperProvider.get());
      return dialog;
    }

    /**
     * The app selection dialog has its own injector but also receives only PackageManagerHelper.
     */
    public final AppSelectionDialog injectAppSelectionDialog(AppSelectionDialog dialog) {
      AppSelectionDialog_MembersInjector.injectPackageManagerHelper(dialog, (PackageManagerHelper) packageManagerHelperProvider.get());
      return dialog;
    }
  }
}
