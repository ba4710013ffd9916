/*
 * Supplies SPItemsListFragment with its thirteen collaborators, one static method per field, and
 * each method assigns its argument straight to a field of the fragment passed in. Because these
 * are plain field assignments, the fields must stay non-private and visible within this package.
 * No method reads another field, so they can be called in any order. Calling one twice keeps the
 * last value, and a null argument is stored as is.
 */
package com.cyvatro.android.lists;

import com.cyvatro.android.activity.autofill.AutofillEnableWorkflow;
import com.cyvatro.android.activity.mydata.MenuIconsHelper;
import com.cyvatro.android.apps.AndroidAppLauncher;
import com.cyvatro.android.autofill.ContactlessAutofillManager;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.data.SpItemManager;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.dialogs.DatabaseDamageDialog;
import com.cyvatro.android.feedback.FeedbackSlateController;
import com.cyvatro.android.fragment.ConfirmDeleteDialogHelper;
import com.cyvatro.android.importprompt.ImportSlateController;
import com.cyvatro.android.spsl.SharedItemManager;
import com.cyvatro.android.sync.SyncManager;

import dagger.MembersInjector;

public abstract class SPItemsListFragment_MembersInjector implements MembersInjector<SPItemsListFragment> {

  public static void injectAndroidAppLauncher(SPItemsListFragment instance,
      AndroidAppLauncher androidAppLauncher) {
    // The field is written by name, so renaming the fragment's field or making it private stops
    // this method compiling.
    instance.androidAppLauncher = androidAppLauncher;
  }

  public static void injectAutofillEnableWorkflow(SPItemsListFragment instance,
      AutofillEnableWorkflow autofillEnableWorkflow) {
    instance.autofillEnableWorkflow = autofillEnableWorkflow;
  }

  public static void injectConfirmDeleteDialogHelper(SPItemsListFragment instance,
      ConfirmDeleteDialogHelper confirmDeleteDialogHelper) {
    instance.confirmDeleteDialogHelper = confirmDeleteDialogHelper;
  }

  public static void injectFeedbackSlateController(SPItemsListFragment instance,
      FeedbackSlateController feedbackSlateController) {
    instance.feedbackSlateController = feedbackSlateController;
  }

  /**
   * DatabaseDamageDialog is also set on SPItemsMainListFragment through that fragment's own
   * injector, and each injector touches only the instance it receives.
   */
  public static void injectDatabaseDamageDialog(SPItemsListFragment instance,
      DatabaseDamageDialog databaseDamageDialog) {
    instance.databaseDamageDialog = databaseDamageDialog;
  }

  public static void injectImportSlateController(SPItemsListFragment instance,
      ImportSlateController importSlateController) {
    instance.importSlateController = importSlateController;
  }

  public static void injectMenuIconsHelper(SPItemsListFragment instance,
      MenuIconsHelper menuIconsHelper) {
    instance.menuIconsHelper = menuIconsHelper;
  }

  public static void injectSpAppManager(SPItemsListFragment instance, SpAppManager spAppManager) {
    instance.spAppManager = spAppManager;
  }

  /**
   * SpItemManager is injected here and also into AccountsFilter, the search fragment and both
   * recycler adapters, but whether they share one instance depends on how the binding is scoped,
   * not on this code.
   */
  public static void injectSpItemManager(SPItemsListFragment instance,
      SpItemManager spItemManager) {
    instance.spItemManager = spItemManager;
  }

  public static void injectSyncManager(SPItemsListFragment instance, SyncManager syncManager) {
    instance.syncManager = syncManager;
  }

  public static void injectSharedItemManager(SPItemsListFragment instance,
      SharedItemManager sharedItemManager) {
    instance.sharedItemManager = sharedItemManager;
  }

  /**
   * ContactlessAutofillManager and SettingsPref are injected into SPItemsMainListFragment as well,
   * and the two injectors write separate fields on different fragment types.
   */
  public static void injectContactlessAutofillManager(SPItemsListFragment instance,
      ContactlessAutofillManager contactlessAutofillManager) {
    instance.contactlessAutofillManager = contactlessAutofillManager;
  }

  public static void injectSettingsPref(SPItemsListFragment instance, SettingsPref settingsPref) {
    instance.settingsPref = settingsPref;
  }

}
