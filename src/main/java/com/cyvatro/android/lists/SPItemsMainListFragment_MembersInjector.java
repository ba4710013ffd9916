/*
 * Supplies SPItemsMainListFragment with eleven collaborators, and each static method assigns one
 * argument directly to the matching field of the fragment passed in. Those fields therefore have
 * to remain visible within this package. The methods are independent plain writes, so their order
 * has no effect. A repeat call overwrites the earlier value, and null is stored without a check.
 */
package com.cyvatro.android.lists;

import com.cyvatro.android.activity.fab.FABEnableWorkflow;
import com.cyvatro.android.activity.mydata.MenuIconsHelper;
import com.cyvatro.android.autofill.ContactlessAutofillManager;
import com.cyvatro.android.config.BrandConfiguration;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.dialogs.DatabaseDamageDialog;
import com.cyvatro.android.fragment.securitydashboard.SecurityDashboardHelper;
import com.cyvatro.android.fragment.sharing.SharingCenterHelper;
import com.cyvatro.android.securitydashboard.SecurityDashboardManager;
import com.cyvatro.android.sync.SyncManager;

import dagger.MembersInjector;
import unnamed.FabManager;

public abstract class SPItemsMainListFragment_MembersInjector implements MembersInjector<SPItemsMainListFragment> {

  public static void injectBrandConfiguration(SPItemsMainListFragment instance,
      BrandConfiguration brandConfiguration) {
    // The field is written by name, so renaming it or making it private breaks this method at
    // compile time.
    instance.brandConfiguration = brandConfiguration;
  }

  public static void injectMenuIconsHelper(SPItemsMainListFragment instance,
      MenuIconsHelper menuIconsHelper) {
    instance.menuIconsHelper = menuIconsHelper;
  }

  public static void injectSharingCenterHelper(SPItemsMainListFragment instance,
      SharingCenterHelper sharingCenterHelper) {
    instance.sharingCenterHelper = sharingCenterHelper;
  }

  public static void injectSecurityDashboardHelper(SPItemsMainListFragment instance,
      SecurityDashboardHelper securityDashboardHelper) {
    instance.securityDashboardHelper = securityDashboardHelper;
  }

  /**
   * SyncManager is set on both list fragments by their separate injectors, and each call changes
   * only the fragment instance it is given.
   */
  public static void injectSyncManager(SPItemsMainListFragment instance, SyncManager syncManager) {
    instance.syncManager = syncManager;
  }

  public static void injectSecurityDashboardManager(SPItemsMainListFragment instance,
      SecurityDashboardManager securityDashboardManager) {
    instance.securityDashboardManager = securityDashboardManager;
  }

  public static void injectContactlessAutofillManager(SPItemsMainListFragment instance,
      ContactlessAutofillManager contactlessAutofillManager) {
    instance.contactlessAutofillManager = contactlessAutofillManager;
  }

  /**
   * SettingsPref is also injected into SPItemsListFragment, but that goes through a different
   * method writing a different fragment type's field.
   */
  public static void injectSettingsPref(SPItemsMainListFragment instance, SettingsPref settingsPref) {
    instance.settingsPref = settingsPref;
  }

  public static void injectFabManager(SPItemsMainListFragment instance, FabManager fabManager) {
    instance.fabManager = fabManager;
  }

  public static void injectFabEnableWorkflow(SPItemsMainListFragment instance,
      FABEnableWorkflow fabEnableWorkflow) {
    instance.fabEnableWorkflow = fabEnableWorkflow;
  }

  public static void injectDatabaseDamageDialog(SPItemsMainListFragment instance,
      DatabaseDamageDialog databaseDamageDialog) {
    instance.databaseDamageDialog = databaseDamageDialog;
  }
}
