/*
 * Static setters, nine in all, one for each injected field of AccountPreferencesFragment. They
 * cover dialogs, the dashboard and renewal managers, app utilities, settings, pricing and the
 * post-purchase license wait. Each writes its argument straight into the matching field, does no
 * null check and overwrites any earlier value, so the order of calls does not matter. The fragment
 * can rely on these fields only after all nine setters have run.
 */
package com.cyvatro.android.activity.preferences;

import com.cyvatro.android.activity.expiration.RenewNowManager;
import com.cyvatro.android.apps.AndroidAppUtils;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.dialogs.DialogContextProvider;
import com.cyvatro.android.license.PostPurchaseLicenseWaitCoordinator;
import com.cyvatro.android.price.ProductPriceManager;
import com.cyvatro.android.securitydashboard.RenewDwmNowManager;
import com.cyvatro.android.securitydashboard.SecurityDashboardManager;

import dagger.MembersInjector;

public abstract class AccountPreferencesFragment_MembersInjector implements MembersInjector<AccountPreferencesFragment> {
  /**
   * Every setter is static and takes the target instance, so it can fill an object created
   * elsewhere without holding any injector state.
   */
  public static void injectDialogContextProvider(AccountPreferencesFragment instance,
      DialogContextProvider dialogContextProvider) {
    instance.dialogContextProvider = dialogContextProvider;
  }

  public static void injectSecurityDashboardManager(AccountPreferencesFragment instance,
      SecurityDashboardManager securityDashboardManager) {
    instance.securityDashboardManager = securityDashboardManager;
  }

  public static void injectRenewDwmNowManager(AccountPreferencesFragment instance,
      RenewDwmNowManager renewDwmNowManager) {
    instance.renewDwmNowManager = renewDwmNowManager;
  }

  public static void injectAndroidAppUtils(AccountPreferencesFragment instance,
      AndroidAppUtils androidAppUtils) {
    instance.androidAppUtils = androidAppUtils;
  }

  public static void injectSpAppManager(AccountPreferencesFragment instance,
      SpAppManager spAppManager) {
    instance.spAppManager = spAppManager;
  }

  public static void injectSettingsPref(AccountPreferencesFragment instance,
      SettingsPref settingsPref) {
    instance.settingsPref = settingsPref;
  }

  public static void injectRenewNowManager(AccountPreferencesFragment instance,
      RenewNowManager renewNowManager) {
    instance.renewNowManager = renewNowManager;
  }

  public static void injectProductPriceManager(AccountPreferencesFragment instance,
      ProductPriceManager productPriceManager) {
    instance.productPriceManager = productPriceManager;
  }

  public static void injectPostPurchaseLicenseWaitCoordinator(
      AccountPreferencesFragment instance,
      PostPurchaseLicenseWaitCoordinator postPurchaseLicenseWaitCoordinator) {
    instance.postPurchaseLicenseWaitCoordinator = postPurchaseLicenseWaitCoordinator;
  }
}
