package com.cyvatro.android.di;
import com.cyvatro.android.activity.autofill.AutofillEnableBottomDialogFragment;
import com.cyvatro.android.activity.autofill.AutofillEnableBottomDialogFragment_MembersInjector;
import com.cyvatro.android.activity.autofill.AutofillEnableWorkflow;
import com.cyvatro.android.activity.exim.EximItemDetailsBottomSheetFragment;
import com.cyvatro.android.activity.exim.EximItemDetailsBottomSheetFragment_MembersInjector;
import com.cyvatro.android.activity.exim.EximItemsBaseFragment_MembersInjector;
import com.cyvatro.android.activity.exim.EximSourceSelectBaseFragment_MembersInjector;
import com.cyvatro.android.activity.exim.EximWorkflow;
import com.cyvatro.android.activity.exim.ExportCompleteFragment;
import com.cyvatro.android.activity.exim.ExportCompleteFragment_MembersInjector;
import com.cyvatro.android.activity.exim.ExportItemsFragment;
import com.cyvatro.android.activity.exim.ExportItemsFragment_MembersInjector;
import com.cyvatro.android.activity.exim.ExportPasswordFragment;
import com.cyvatro.android.activity.exim.ExportPasswordFragment_MembersInjector;
import com.cyvatro.android.activity.exim.ExportProgressFragment;
import com.cyvatro.android.activity.exim.ExportProgressFragment_MembersInjector;
import com.cyvatro.android.activity.exim.ImportErrorFragment;
import com.cyvatro.android.activity.exim.ImportErrorFragment_MembersInjector;
import com.cyvatro.android.activity.exim.ImportFileFragment;
import com.cyvatro.android.activity.exim.ImportFileFragment_MembersInjector;
import com.cyvatro.android.activity.exim.ImportFileSourceSelectFragment;
import com.cyvatro.android.activity.exim.ImportItemsFragment;
import com.cyvatro.android.activity.exim.ImportPasswordFragment;
import com.cyvatro.android.activity.exim.ImportPasswordFragment_MembersInjector;
import com.cyvatro.android.activity.exim.ImportProgressFragment;
import com.cyvatro.android.activity.exim.ImportProgressFragment_MembersInjector;
import com.cyvatro.android.activity.fab.FABEnableWorkflow;
import com.cyvatro.android.activity.mydata.MenuIconsHelper;
import com.cyvatro.android.activity.preferences.ActivityLogPreferenceFragment;
import com.cyvatro.android.activity.preferences.ActivityLogPreferenceFragment_MembersInjector;
import com.cyvatro.android.activity.preferences.ExternalAutofillPreferenceFragment;
import com.cyvatro.android.activity.preferences.ExternalAutofillPreferenceFragment_MembersInjector;
import com.cyvatro.android.activity.preferences.ImportExportFragment;
import com.cyvatro.android.activity.preferences.ImportExportFragment_MembersInjector;
import com.cyvatro.android.activity.preferences.LocalBackupPreferenceFragment;
import com.cyvatro.android.activity.preferences.LocalBackupPreferenceFragment_MembersInjector;
import com.cyvatro.android.activity.preferences.appprotection.AppProtectionPreferenceFragment;
import com.cyvatro.android.activity.preferences.appprotection.AppProtectionPreferenceFragment_MembersInjector;
import com.cyvatro.android.activity.unlock.protectionfragment.BaseUnlockFragment_MembersInjector;
import com.cyvatro.android.activity.unlock.protectionfragment.BiometricsFragment;
import com.cyvatro.android.apps.AndroidAppLauncher;
import com.cyvatro.android.apps.PackageManagerHelper;
import com.cyvatro.android.autofill.AccessibilityServiceHelper;
import com.cyvatro.android.autofill.AutofillData;
import com.cyvatro.android.autofill.AutofillManager;
import com.cyvatro.android.autofill.ContactlessAutofillManager;
import com.cyvatro.android.autofill.apis.oreo.AutofillServiceChrome;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.data.SpItemManager;
import com.cyvatro.android.core.preferences.DefaultPref;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.exim.EximManager;
import com.cyvatro.android.fab.FabManager;
import com.cyvatro.android.fragment.BookmarkFragment;
import com.cyvatro.android.fragment.BookmarkFragment_MembersInjector;
import com.cyvatro.android.fragment.ConfirmDeleteDialogHelper;
import com.cyvatro.android.fragment.SPItemFragment_MembersInjector;
import com.cyvatro.android.fragment.identity.CreditCardFragment;
import com.cyvatro.android.fragment.identity.IdentityFragment;
import com.cyvatro.android.misc.AppLinkFactory;
import com.cyvatro.android.misc.Connection;
import com.cyvatro.android.misc.drawables.SPItemsDrawables;
import com.cyvatro.android.misc.favicons.IconToViewLoader;
import com.cyvatro.android.permissions.FabPermissionsCheck;
import com.cyvatro.android.permissions.PermissionRequestController;
import com.cyvatro.android.permissions.PermissionUtils;
import com.cyvatro.android.spc.SpcManager;
import com.cyvatro.android.spsl.SharedItemManager;
import com.cyvatro.android.sync.SyncManager;
import com.cyvatro.android.unlockdatabasehelper.TfaFlow;
import com.cyvatro.android.unlockdatabasehelper.UnlockDatabaseDialogsNoUnlocklib;
import dagger.internal.Provider;

/**
 * Outer holder for the AppComponent implementation. It has no members of its own, so all injection
 * state lives in AppComponentImpl.
 */
public final class DaggerAppComponent {

  /**
   * Performs member injection for fragments. Each injectX method reads the matching providers,
   * writes the results into the given fragment and returns that same fragment, so the call can be
   * chained. The calls run in sequence with no rollback. If one get() throws, the fragment keeps
   * the members already written and lacks the rest.
   */
  public static final class AppComponentImpl implements AppComponent {
    /**
     * These are raw Provider fields, so every get() result is cast where it is used. A provider
     * wired to the wrong type fails only at that cast, with a ClassCastException, when a fragment
     * is injected. Every field a method reads must be assigned before that method runs, or its
     * get() call throws a NullPointerException.
     */
    public Provider accessibilityServiceHelperProvider;
    public Provider androidAppLauncherProvider;
    public Provider appLinkFactoryProvider;
    public Provider autofillDataProvider;
    public Provider autofillEnableWorkflowProvider;
    public Provider autofillManagerProvider;
    public Provider autofillServiceChromeProvider;
    public Provider confirmDeleteDialogHelperProvider;
    public Provider connectionProvider;
    public Provider contactlessAutofillManagerProvider;
    public Provider defaultPrefProvider;
    public Provider eximManagerProvider;
    public Provider eximWorkflowProvider;
    public Provider fABEnableWorkflowProvider;
    public Provider fabManagerProvider;
    public Provider fabPermissionsCheckProvider;
    public Provider iconToViewLoaderProvider;
    public Provider menuIconsHelperProvider;
    public Provider packageManagerHelperProvider;
    public Provider permissionRequestControllerProvider;
    public Provider permissionUtilsProvider;
    public Provider sPItemsDrawablesProvider;
    public Provider settingsPrefProvider;
    public Provider sharedItemManagerProvider;
    public Provider spAppManagerProvider;
    public Provider spItemManagerProvider;
    public Provider spcManagerProvider;
    public Provider syncManagerProvider;
    public Provider tfaFlowProvider;
    public Provider unlockDatabaseDialogsNoUnlocklibProvider;

    /**
     * BiometricsFragment receives only the members declared on its BaseUnlockFragment base. A
     * member added to BiometricsFragment itself needs its own injector call here.
     */
    public final BiometricsFragment injectBiometricsFragment(BiometricsFragment instance) {
      BaseUnlockFragment_MembersInjector.injectAndroidAppLauncher(instance, (AndroidAppLauncher) androidAppLauncherProvider.get());
      BaseUnlockFragment_MembersInjector.injectAppLinkFactory(instance, (AppLinkFactory) appLinkFactoryProvider.get());
      BaseUnlockFragment_MembersInjector.injectSettingsPref(instance, (SettingsPref) settingsPrefProvider.get());
      BaseUnlockFragment_MembersInjector.injectSpAppManager(instance, (SpAppManager) spAppManagerProvider.get());
      // The listener comes from a method of this component rather than from a provider field.
      BaseUnlockFragment_MembersInjector.injectUnlockEventListener(instance, unlockEventListener());
      return instance;
    }

    /**
     * Base-class SPItemFragment members are set first, then BookmarkFragment's own members. The
     * base block is the same in injectCreditCardFragment and injectIdentityFragment, so a member
     * added to SPItemFragment has to be injected in all three methods.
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
      // A second get() fills BookmarkFragment's own launcher field. It is the same object as the
      // base-class launcher only if androidAppLauncherProvider hands out a shared instance.
      BookmarkFragment_MembersInjector.injectAndroidAppLauncher(instance, (AndroidAppLauncher) androidAppLauncherProvider.get());
      // The favicon loader is the IconToViewLoader that the exim item lists also receive, through
      // iconToViewLoaderProvider.
      BookmarkFragment_MembersInjector.injectFaviconLoader(instance, (IconToViewLoader) iconToViewLoaderProvider.get());
      return instance;
    }

    /**
     * Only SPItemFragment-level members are set for this fragment. A member declared on
     * CreditCardFragment itself would need its own injector call here.
     */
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
     * Among the preference fragments, only this one receives Connection and the unlock dialogs.
     */
    public final AppProtectionPreferenceFragment injectAppProtectionPreferenceFragment(AppProtectionPreferenceFragment instance) {
      AppProtectionPreferenceFragment_MembersInjector.injectConnection(instance, (Connection) connectionProvider.get());
      AppProtectionPreferenceFragment_MembersInjector.injectSettingsPref(instance, (SettingsPref) settingsPrefProvider.get());
      AppProtectionPreferenceFragment_MembersInjector.injectSpAppManager(instance, (SpAppManager) spAppManagerProvider.get());
      AppProtectionPreferenceFragment_MembersInjector.injectUnlockDatabaseDialogs(instance, (UnlockDatabaseDialogsNoUnlocklib) unlockDatabaseDialogsNoUnlocklibProvider.get());
      return instance;
    }

    /**
     * The two permission helpers arrive as separate members. Both providers must be assigned for
     * this method to complete.
     */
    public final ActivityLogPreferenceFragment injectActivityLogPreferenceFragment(ActivityLogPreferenceFragment instance) {
      ActivityLogPreferenceFragment_MembersInjector.injectSettingsPref(instance, (SettingsPref) settingsPrefProvider.get());
      ActivityLogPreferenceFragment_MembersInjector.injectPermissionRequestController(instance, (PermissionRequestController) permissionRequestControllerProvider.get());
      ActivityLogPreferenceFragment_MembersInjector.injectPermissionUtils(instance, (PermissionUtils) permissionUtilsProvider.get());
      return instance;
    }

    /**
     * This method reads eleven provider-backed members plus one supplied by
     * autofillLogReplayTester(). It reads more providers than any other method in this class, so
     * it is the most exposed to an unassigned field.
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
      // This member is supplied by a component method rather than a provider field, as
      // unlockEventListener() is in injectBiometricsFragment.
      ExternalAutofillPreferenceFragment_MembersInjector.injectAutofillLogReplayTester(instance, autofillLogReplayTester());
      return instance;
    }

    /**
     * The bottom-sheet dialog shares autofillEnableWorkflowProvider with the item fragments and
     * the external autofill settings.
     */
    public final AutofillEnableBottomDialogFragment injectAutofillEnableBottomDialogFragment(AutofillEnableBottomDialogFragment instance) {
      AutofillEnableBottomDialogFragment_MembersInjector.injectAutofillEnableWorkflow(instance, (AutofillEnableWorkflow) autofillEnableWorkflowProvider.get());
      AutofillEnableBottomDialogFragment_MembersInjector.injectSettingsPref(instance, (SettingsPref) settingsPrefProvider.get());
      AutofillEnableBottomDialogFragment_MembersInjector.injectSpAppManager(instance, (SpAppManager) spAppManagerProvider.get());
      return instance;
    }

    /**
     * As in injectCreditCardFragment, only SPItemFragment-level members are set.
     */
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
     * The import/export settings screen receives only the workflow. It gets no EximManager
     * directly.
     */
    public final ImportExportFragment injectImportExportFragment(ImportExportFragment instance) {
      ImportExportFragment_MembersInjector.injectEximWorkflow(instance, (EximWorkflow) eximWorkflowProvider.get());
      return instance;
    }

    /**
     * The file step receives AndroidAppLauncher in addition to EximManager and SpAppManager. No
     * other import fragment here is given it.
     */
    public final ImportFileFragment injectImportFileFragment(ImportFileFragment instance) {
      ImportFileFragment_MembersInjector.injectAndroidAppLauncher(instance, (AndroidAppLauncher) androidAppLauncherProvider.get());
      ImportFileFragment_MembersInjector.injectEximManager(instance, (EximManager) eximManagerProvider.get());
      ImportFileFragment_MembersInjector.injectSpAppManager(instance, (SpAppManager) spAppManagerProvider.get());
      return instance;
    }

    /**
     * The import and export item lists share the EximItemsBaseFragment injector, so both read the
     * same EximManager and IconToViewLoader providers.
     */
    public final ImportItemsFragment injectImportItemsFragment(ImportItemsFragment instance) {
      EximItemsBaseFragment_MembersInjector.injectEximManager(instance, (EximManager) eximManagerProvider.get());
      EximItemsBaseFragment_MembersInjector.injectIconToViewLoader(instance, (IconToViewLoader) iconToViewLoaderProvider.get());
      return instance;
    }

    /**
     * Only the EximSourceSelectBaseFragment member is set. No injector for
     * ImportFileSourceSelectFragment itself is called.
     */
    public final ImportFileSourceSelectFragment injectImportFileSourceSelectFragment(ImportFileSourceSelectFragment instance) {
      EximSourceSelectBaseFragment_MembersInjector.injectEximManager(instance, (EximManager) eximManagerProvider.get());
      return instance;
    }

    public final EximItemDetailsBottomSheetFragment injectEximItemDetailsBottomSheetFragment(EximItemDetailsBottomSheetFragment instance) {
      EximItemDetailsBottomSheetFragment_MembersInjector.injectEximManager(instance, (EximManager) eximManagerProvider.get());
      return instance;
    }

    /**
     * Export sets the shared base members first and then adds SpAppManager. The import list does
     * not receive one.
     */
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

    /**
     * As in injectImportProgressFragment, the progress screen gets SpAppManager alongside
     * EximManager.
     */
    public final ExportProgressFragment injectExportProgressFragment(ExportProgressFragment instance) {
      ExportProgressFragment_MembersInjector.injectEximManager(instance, (EximManager) eximManagerProvider.get());
      ExportProgressFragment_MembersInjector.injectSpAppManager(instance, (SpAppManager) spAppManagerProvider.get());
      return instance;
    }

    /**
     * The import password step is the only exim fragment here that is given SpcManager and
     * TfaFlow.
     */
    public final ImportPasswordFragment injectImportPasswordFragment(ImportPasswordFragment instance) {
      ImportPasswordFragment_MembersInjector.injectEximManager(instance, (EximManager) eximManagerProvider.get());
      ImportPasswordFragment_MembersInjector.injectSpcManager(instance, (SpcManager) spcManagerProvider.get());
      ImportPasswordFragment_MembersInjector.injectTfaFlow(instance, (TfaFlow) tfaFlowProvider.get());
      return instance;
    }

    public final ImportProgressFragment injectImportProgressFragment(ImportProgressFragment instance) {
      ImportProgressFragment_MembersInjector.injectEximManager(instance, (EximManager) eximManagerProvider.get());
      ImportProgressFragment_MembersInjector.injectSpAppManager(instance, (SpAppManager) spAppManagerProvider.get());
      return instance;
    }

    /**
     * The error screen needs only EximManager.
     */
    public final ImportErrorFragment injectImportErrorFragment(ImportErrorFragment instance) {
      ImportErrorFragment_MembersInjector.injectEximManager(instance, (EximManager) eximManagerProvider.get());
      return instance;
    }
  }
}
