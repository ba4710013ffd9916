/*
 * Declares the application's root Dagger graph. Its generated implementation merges the bindings
 * of the three listed modules into one singleton-scoped container. The inject overloads copy
 * objects from that container into the @Inject members of classes Dagger does not construct
 * itself, such as activities, fragments, adapters and other objects the code or the platform
 * creates. Because the interface extends AppComponentLegacy, BrandComponent and SharingComponent,
 * every provision property and inject method declared there becomes part of the same generated
 * component and shares its singletons. An object's injected members stay unset until its matching
 * inject call has run on that instance.
 */
package com.cyvatro.android.di

import com.cyvatro.android.CyvaTroApp
import com.cyvatro.android.activity.PermissionRequestActivity
import com.cyvatro.android.activity.WebActivity
import com.cyvatro.android.activity.autofill.AutofillEnableActivity
import com.cyvatro.android.activity.autofill.AutofillEnableBottomDialogFragment
import com.cyvatro.android.activity.autofill.ContactlessAutofillActivity
import com.cyvatro.android.activity.autofill.ContactlessConnectIntroActivity
import com.cyvatro.android.activity.backup.BackupAllowActivity
import com.cyvatro.android.activity.base.SpActivity
import com.cyvatro.android.activity.biometric.BiometricAllowActivity
import com.cyvatro.android.activity.changepassword.ChangeMasterPasswordActivity
import com.cyvatro.android.activity.dwm.DwmIntroActivity
import com.cyvatro.android.activity.dwm.DwmNotEnabledActivity
import com.cyvatro.android.activity.dwm.RenewDwmNowActivity
import com.cyvatro.android.activity.exim.EximItemDetailsBottomSheetFragment
import com.cyvatro.android.activity.exim.ExportActivity
import com.cyvatro.android.activity.exim.ExportCompleteFragment
import com.cyvatro.android.activity.exim.ExportItemsFragment
import com.cyvatro.android.activity.exim.ExportPasswordFragment
import com.cyvatro.android.activity.exim.ExportProgressFragment
import com.cyvatro.android.activity.exim.ExportSourceSelectFragment
import com.cyvatro.android.activity.exim.ImportActivity
import com.cyvatro.android.activity.exim.ImportCompleteFragment
import com.cyvatro.android.activity.exim.ImportErrorFragment
import com.cyvatro.android.activity.exim.ImportFileFragment
import com.cyvatro.android.activity.exim.ImportFileSourceSelectFragment
import com.cyvatro.android.activity.exim.ImportItemsFragment
import com.cyvatro.android.activity.exim.ImportNoCompatibleAppsErrorFragment
import com.cyvatro.android.activity.exim.ImportPasswordFragment
import com.cyvatro.android.activity.exim.ImportProgressFragment
import com.cyvatro.android.activity.exim.ImportUnexpectedErrorFragment
import com.cyvatro.android.activity.expiration.BuyLicenseActivity
import com.cyvatro.android.activity.fab.FABEnableActivity
import com.cyvatro.android.activity.frw.FrwAbstractActivity
import com.cyvatro.android.activity.frw.FrwAbstractConnectActivity
import com.cyvatro.android.activity.frw.FrwActivity_2
import com.cyvatro.android.activity.frw.FrwActivity_3_1
import com.cyvatro.android.activity.frw.FrwActivity_6
import com.cyvatro.android.activity.frw.FrwCheckDelegate
import com.cyvatro.android.activity.frw.SplashActivity
import com.cyvatro.android.activity.mydata.MyDataActivity
import com.cyvatro.android.activity.notifications.EnableNotificationActivity
import com.cyvatro.android.activity.preferences.AboutFragment
import com.cyvatro.android.activity.preferences.AccountPreferencesFragment
import com.cyvatro.android.activity.preferences.ActivityLogPreferenceFragment
import com.cyvatro.android.activity.preferences.ExternalAutofillPreferenceFragment
import com.cyvatro.android.activity.preferences.ImportExportFragment
import com.cyvatro.android.activity.preferences.LocalBackupPreferenceFragment
import com.cyvatro.android.activity.preferences.SettingsActivity
import com.cyvatro.android.activity.preferences.SyncPreferenceFragment
import com.cyvatro.android.activity.preferences.appprotection.AppProtectionPreferenceFragment
import com.cyvatro.android.activity.preferences.ignoredField.IgnoredFieldsActivity
import com.cyvatro.android.activity.preferences.showBackups.ShowBackupsActivity
import com.cyvatro.android.activity.preferences.showLogs.ShowLogsActivity
import com.cyvatro.android.activity.unlock.UnlockActivity
import com.cyvatro.android.activity.unlock.protectionfragment.BiometricsFragment
import com.cyvatro.android.activity.unlock.protectionfragment.LockPatternFragment
import com.cyvatro.android.activity.unlock.protectionfragment.MasterPasswordFragment
import com.cyvatro.android.activity.unlock.protectionfragment.PinFragment
import com.cyvatro.android.activity.unlock.protectionfragment.SplashFragment
import com.cyvatro.android.activity.unlock.protectionfragment.TFABypassCodeFragment
import com.cyvatro.android.activity.unlock.protectionfragment.TFACodeFragment
import com.cyvatro.android.autofill.apis.a11y.A11yUiActivity
import com.cyvatro.android.autofill.apis.a11y.AutofillServiceA11y
import com.cyvatro.android.autofill.apis.a11y.AutofillWorkflow
import com.cyvatro.android.autofill.apis.oreo.AutofillServiceOPlus
import com.cyvatro.android.autofill.apis.oreo.OreoUnlockActivity
import com.cyvatro.android.autofill.legacy.LegacyAutofillEngine
import com.cyvatro.android.autofill.otp.AutofillNotificationListenerService
import com.cyvatro.android.callbacks.LoginSelectHelper
import com.cyvatro.android.config.BrandModule
import com.cyvatro.android.core.BootEventsReceiver
import com.cyvatro.android.credentials.CyvaTroCredentialProviderService
import com.cyvatro.android.credentials.activity.CredentialUnlockActivity
import com.cyvatro.android.credentials.activity.PasskeyCreateActivity
import com.cyvatro.android.credentials.activity.PasskeyGetActivity
import com.cyvatro.android.credentials.activity.PasswordCreateActivity
import com.cyvatro.android.credentials.activity.PasswordGetActivity
import com.cyvatro.android.dialogs.listdialog.AppSelectionDialog
import com.cyvatro.android.dialogs.listdialog.BrowserSelectionDialog
import com.cyvatro.android.dialogs.listdialog.DefaultBrowserSelectionDialog
import com.cyvatro.android.dialogs.listdialog.LoginSelectionDialog
import com.cyvatro.android.dialogs.listdialog.LoginSelectionDialogRecyclerAdapter
import com.cyvatro.android.fragment.AppAccountFragment
import com.cyvatro.android.fragment.BookmarkFragment
import com.cyvatro.android.fragment.MemoFragment
import com.cyvatro.android.fragment.WebAccountFragment
import com.cyvatro.android.fragment.accountsearch.AccountSearchAdapter
import com.cyvatro.android.fragment.accountsearch.AccountSearchDialogFragment
import com.cyvatro.android.fragment.cc.authorization.AuthorizationRequestDialogFragment
import com.cyvatro.android.fragment.cc.authorization.AuthorizedDialogFragment
import com.cyvatro.android.fragment.feedback.FeedbackDialogFragment
import com.cyvatro.android.fragment.identity.BankAccountFragment
import com.cyvatro.android.fragment.identity.CreditCardFragment
import com.cyvatro.android.fragment.identity.IdentityFragment
import com.cyvatro.android.fragment.loginselector.LoginSelectorDialogFragment
import com.cyvatro.android.fragment.passwordgenerator.PasswordGeneratorDialogFragment
import com.cyvatro.android.fragment.passwordgenerator.PasswordGeneratorFragment
import com.cyvatro.android.fragment.securitydashboard.CopyBreachedPasswordDialogFragment
import com.cyvatro.android.fragment.securitydashboard.SecurityDashboardAllowDwmNotificationsDialogFragment
import com.cyvatro.android.fragment.securitydashboard.SecurityDashboardFragment
import com.cyvatro.android.fragment.securitydashboard.SecurityDashboardGroupRecyclerAdapter
import com.cyvatro.android.fragment.securitydashboard.SecurityDashboardRecyclerAdapter
import com.cyvatro.android.fragment.securitydashboard.insight_list.SecurityDashboardCriticalInsightListFragment
import com.cyvatro.android.fragment.securitydashboard.insight_list.SecurityDashboardHighInsightListFragment
import com.cyvatro.android.fragment.securitydashboard.insight_list.SecurityDashboardMediumInsightListFragment
import com.cyvatro.android.fragment.securitydashboard.issue_list.SecurityDashboardDarkWebListFragment
import com.cyvatro.android.fragment.securitydashboard.issue_list.SecurityDashboardExpiredListFragment
import com.cyvatro.android.fragment.securitydashboard.issue_list.SecurityDashboardIgnoredListFragment
import com.cyvatro.android.fragment.securitydashboard.issue_list.SecurityDashboardReusedListFragment
import com.cyvatro.android.fragment.securitydashboard.issue_list.SecurityDashboardWeakListFragment
import com.cyvatro.android.fragment.securitydashboard.security_info.SecurityDashboardSecurityInfoFragment
import com.cyvatro.android.fragment.securitydashboard.security_info.SecurityDashboardSecurityInfoListAdapter
import com.cyvatro.android.fragment.sharing.SharingCenterListByStickyIdFragment
import com.cyvatro.android.fragment.sharing.SharingCenterListByStickyIdListAdapter
import com.cyvatro.android.fragment.sharing.SharingCenterPendingListAdapter
import com.cyvatro.android.fragment.sharing.SharingCenterTabByItemFragment
import com.cyvatro.android.fragment.sharing.SharingCenterTabByItemListAdapter
import com.cyvatro.android.fragment.sharing.SharingCenterTabByStickyIdFragment
import com.cyvatro.android.fragment.sharing.SharingCenterTabByStickyIdListAdapter
import com.cyvatro.android.fragment.sharing.SharingComponent
import com.cyvatro.android.license.LicenseActivationFlow
import com.cyvatro.android.lists.SPItemsListFragment
import com.cyvatro.android.lists.SPItemsMainListFragment
import com.cyvatro.android.lists.SPItemsRecyclerAdapter
import com.cyvatro.android.lists.SPItemsSearchListFragment
import com.cyvatro.android.lists.SeparatedRecyclerAdapter
import com.cyvatro.android.misc.ClipboardReceiver
import com.cyvatro.android.misc.SPDialog
import com.cyvatro.android.misc.favicons.FaviconLoader
import com.cyvatro.android.securitydashboard.SecurityDashboardService
import com.cyvatro.android.spc.api.impl.SpcSyncCallbackImplNoUnlockLib
import com.cyvatro.localsync.discovery.devicesdialog.DiscoveredDeviceListAdapter

import dagger.Component

import javax.inject.Singleton

@Singleton
@Component(
    modules = [
        AndroidModule::class,
        BrandModule::class,
        MiscModule::class
    ]
)
interface AppComponent : AppComponentLegacy, BrandComponent, SharingComponent {

    fun inject(app: CyvaTroApp)

    // activity

    fun inject(activity: PermissionRequestActivity)
    /**
     * An activity is instantiated by the system, not by Dagger, so it reaches the graph only
     * through an explicit inject call on its own instance. Constructor injection cannot be used
     * for such classes.
     */
    fun inject(activity: AutofillEnableActivity)
    /**
     * Fragments work the same way. When the framework recreates a fragment it builds a new object
     * whose members are unset, so that new instance must be injected again.
     */
    fun inject(fragment: AutofillEnableBottomDialogFragment)
    fun inject(activity: ContactlessAutofillActivity)
    fun inject(activity: ContactlessConnectIntroActivity)
    fun inject(activity: BackupAllowActivity)
    /**
     * Overload selection happens at compile time by the argument's static type. Passing a subclass
     * instance typed as SpActivity injects only members declared on SpActivity and its ancestors,
     * not fields the subclass adds. A subclass needing its own fields filled must be passed
     * through its own overload with its own static type.
     */
    fun inject(activity: SpActivity)
    fun inject(activity: WebActivity)
    fun inject(activity: BiometricAllowActivity)
    fun inject(activity: ChangeMasterPasswordActivity)
    fun inject(activity: DwmIntroActivity)
    fun inject(activity: DwmNotEnabledActivity)
    fun inject(activity: RenewDwmNowActivity)

    /**
     * Injecting an activity never reaches the objects it holds or shows. That is why each fragment
     * class in this group is injected through a separate overload of its own.
     */
    fun inject(fragment: EximItemDetailsBottomSheetFragment)
    fun inject(activity: ExportActivity)
    fun inject(fragment: ExportCompleteFragment)
    fun inject(fragment: ExportItemsFragment)
    fun inject(fragment: ExportPasswordFragment)
    fun inject(fragment: ExportProgressFragment)
    fun inject(fragment: ExportSourceSelectFragment)
    fun inject(activity: ImportActivity)
    fun inject(fragment: ImportCompleteFragment)
    fun inject(fragment: ImportErrorFragment)
    fun inject(fragment: ImportFileFragment)
    fun inject(fragment: ImportFileSourceSelectFragment)
    fun inject(fragment: ImportItemsFragment)
    fun inject(fragment: ImportNoCompatibleAppsErrorFragment)
    fun inject(fragment: ImportPasswordFragment)
    fun inject(fragment: ImportProgressFragment)
    fun inject(fragment: ImportUnexpectedErrorFragment)

    fun inject(activity: BuyLicenseActivity)
    fun inject(activity: FABEnableActivity)
    /**
     * As with SpActivity, a call through this overload fills only FrwAbstractActivity's members
     * and those of its ancestors. It does not fill members that a subclass declares.
     */
    fun inject(activity: FrwAbstractActivity)
    fun inject(activity: FrwAbstractConnectActivity)
    fun inject(activity: FrwActivity_2)
    fun inject(activity: FrwActivity_3_1)
    fun inject(activity: FrwActivity_6)
    /**
     * Plain objects are injected the same way as UI classes. Dagger only sets the members; it
     * neither creates nor keeps the instance passed in, so ownership stays with the caller.
     */
    fun inject(instance: FrwCheckDelegate)
    fun inject(activity: SplashActivity)
    fun inject(activity: MyDataActivity)
    fun inject(activity: EnableNotificationActivity)

    fun inject(fragment: AboutFragment)
    fun inject(fragment: AccountPreferencesFragment)
    fun inject(fragment: ActivityLogPreferenceFragment)
    fun inject(fragment: ExternalAutofillPreferenceFragment)
    fun inject(fragment: ImportExportFragment)
    fun inject(fragment: LocalBackupPreferenceFragment)
    fun inject(activity: SettingsActivity)
    fun inject(fragment: SyncPreferenceFragment)
    fun inject(fragment: AppProtectionPreferenceFragment)
    fun inject(activity: IgnoredFieldsActivity)
    fun inject(activity: ShowBackupsActivity)
    fun inject(activity: ShowLogsActivity)

    fun inject(activity: UnlockActivity)
    fun inject(fragment: BiometricsFragment)
    fun inject(fragment: LockPatternFragment)
    fun inject(fragment: MasterPasswordFragment)
    fun inject(fragment: PinFragment)
    fun inject(fragment: SplashFragment)
    fun inject(fragment: TFABypassCodeFragment)
    fun inject(fragment: TFACodeFragment)

    // autofill

    fun inject(activity: A11yUiActivity)
    /**
     * Types the platform or other code instantiates cannot use constructor injection from this
     * graph. Each one listed here gets its members filled after creation by whoever holds the new
     * instance.
     */
    fun inject(instance: AutofillServiceA11y)
    fun inject(instance: AutofillWorkflow)
    fun inject(instance: AutofillServiceOPlus)
    fun inject(activity: OreoUnlockActivity)
    fun inject(instance: LegacyAutofillEngine)

    fun inject(instance: AutofillNotificationListenerService)

    // callbacks

    fun inject(instance: LoginSelectHelper)

    /**
     * Fully qualified parameter types behave exactly like the imported ones above. Dagger and
     * Kotlin resolve overloads by the full type, so two classes sharing a simple name in different
     * packages still get distinct methods.
     */
    fun inject(instance: com.cyvatro.android.callbacks.JSInterface)

    fun inject(instance: com.cyvatro.android.fragment.WebFragment)

    fun inject(instance: com.cyvatro.android.fab.FabService)

    fun inject(instance: com.cyvatro.android.apps.OpenAppForItemAsyncTask)

    /**
     * This is distinct from the ImportExportFragment overload. Which method runs depends on the
     * argument's static type, not on how similar the names are.
     */
    fun inject(instance: com.cyvatro.android.activity.preferences.ImportExportFragmentNew)

    fun inject(instance: com.cyvatro.android.lists.LoginSearchAdapter)

    fun inject(instance: com.cyvatro.android.lists.SearchSPItemAdapter)

    fun inject(instance: com.cyvatro.android.fragment.securitydashboard.SecurityDashboardListAdapter)

    fun inject(instance: com.cyvatro.android.activity.unlock.protectionfragment.FingerprintFragment)

    fun inject(instance: com.cyvatro.android.activity.autofill.NeedRestartNotifyAutofillActivity)

    // core

    fun inject(instance: BootEventsReceiver)

    // credentials

    fun inject(service: CyvaTroCredentialProviderService)
    fun inject(activity: CredentialUnlockActivity)
    fun inject(activity: PasskeyCreateActivity)
    fun inject(activity: PasskeyGetActivity)
    fun inject(activity: PasswordCreateActivity)
    fun inject(activity: PasswordGetActivity)

    // dialogs

    fun inject(instance: AppSelectionDialog)
    fun inject(instance: BrowserSelectionDialog)
    fun inject(instance: DefaultBrowserSelectionDialog)
    fun inject(instance: LoginSelectionDialog)
    fun inject(instance: LoginSelectionDialogRecyclerAdapter)


    // fragment

    fun inject(fragment: AppAccountFragment)
    fun inject(fragment: BookmarkFragment)
    fun inject(fragment: MemoFragment)
    fun inject(fragment: WebAccountFragment)

    /**
     * Kotlin merges an identical signature inherited from a supertype such as SharingComponent
     * with one declared here into a single method. A repeated parameter type therefore does not
     * create a second injector.
     */
    fun inject(fragment: SharingCenterListByStickyIdFragment)
    fun inject(instance: SharingCenterListByStickyIdListAdapter)
    fun inject(instance: SharingCenterPendingListAdapter)
    fun inject(fragment: SharingCenterTabByItemFragment)
    fun inject(instance: SharingCenterTabByItemListAdapter)
    fun inject(fragment: SharingCenterTabByStickyIdFragment)
    fun inject(instance: SharingCenterTabByStickyIdListAdapter)

    fun inject(fragment: AccountSearchDialogFragment)
    fun inject(instance: AccountSearchAdapter)
    fun inject(fragment: AuthorizationRequestDialogFragment)
    fun inject(fragment: AuthorizedDialogFragment)
    fun inject(fragment: FeedbackDialogFragment)
    fun inject(fragment: BankAccountFragment)
    fun inject(fragment: CreditCardFragment)
    fun inject(fragment: IdentityFragment)
    fun inject(fragment: LoginSelectorDialogFragment)
    fun inject(fragment: PasswordGeneratorDialogFragment)
    fun inject(fragment: PasswordGeneratorFragment)
    fun inject(fragment: CopyBreachedPasswordDialogFragment)
    fun inject(fragment: SecurityDashboardAllowDwmNotificationsDialogFragment)
    fun inject(fragment: SecurityDashboardFragment)
    fun inject(instance: SecurityDashboardGroupRecyclerAdapter)
    fun inject(instance: SecurityDashboardRecyclerAdapter)
    fun inject(fragment: SecurityDashboardCriticalInsightListFragment)
    fun inject(fragment: SecurityDashboardHighInsightListFragment)
    fun inject(fragment: SecurityDashboardMediumInsightListFragment)
    fun inject(fragment: SecurityDashboardDarkWebListFragment)
    fun inject(fragment: SecurityDashboardExpiredListFragment)
    fun inject(fragment: SecurityDashboardIgnoredListFragment)
    fun inject(fragment: SecurityDashboardReusedListFragment)
    fun inject(fragment: SecurityDashboardWeakListFragment)
    fun inject(fragment: SecurityDashboardSecurityInfoFragment)
    fun inject(instance: SecurityDashboardSecurityInfoListAdapter)

    // misc

    fun inject(instance: LicenseActivationFlow)

    fun inject(fragment: SPItemsListFragment)
    fun inject(fragment: SPItemsMainListFragment)
    fun inject(instance: SPItemsRecyclerAdapter)
    fun inject(fragment: SPItemsSearchListFragment)

    fun inject(instance: SeparatedRecyclerAdapter)
    /**
     * Every new instance, whether created by the platform or by the code, starts with unset
     * members and must be injected again. The graph does not track which objects it has already
     * filled.
     */
    fun inject(instance: ClipboardReceiver)
    fun inject(instance: SPDialog)
    fun inject(instance: FaviconLoader)
    fun inject(instance: SecurityDashboardService)
    fun inject(instance: SpcSyncCallbackImplNoUnlockLib)
    fun inject(instance: DiscoveredDeviceListAdapter)
}
