/*
 * Supplies FabManager through Dagger's Provider interface. It holds fourteen providers: the
 * Application goes into FabManager's constructor, and the other thirteen values are set afterwards
 * through FabManager_MembersInjector's static setters, one per dependency. Every get() asks each
 * provider again and returns a manager only after all thirteen setters have run. The static create
 * mirrors the constructor, and newInstance builds a manager with nothing but the Application.
 */
package com.cyvatro.android.fab;

import android.app.Application;
import android.content.pm.PackageManager;

import com.cyvatro.android.apps.AndroidAppUtils;
import com.cyvatro.android.apps.PackageManagerHelper;
import com.cyvatro.android.autofill.AccessibilityServiceHelper;
import com.cyvatro.android.autofill.apptools.PkgInfoManager;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.data.SpItemManager;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.dialogs.DialogContextProvider;
import com.cyvatro.android.notifications.SpNotificationManager;
import com.cyvatro.android.permissions.FabPermissionsCheck;
import com.cyvatro.android.permissions.PermissionUtils;

import dagger.internal.Provider;
import unnamed.FabManager;

public final class FabManager_Factory implements Provider<FabManager> {
  /**
   * Used only for the constructor argument, unlike the other providers, which feed field setters.
   */
  public final Provider<Application> applicationProvider;

  public final Provider<AndroidAppUtils> androidAppUtilsProvider;

  public final Provider<FabPermissionsCheck> fabPermissionsCheckProvider;

  public final Provider<PackageManager> packageManagerProvider;

  public final Provider<PackageManagerHelper> packageManagerHelperProvider;

  public final Provider<PermissionUtils> permissionUtilsProvider;

  public final Provider<PkgInfoManager> pkgInfoManagerProvider;

  public final Provider<SpAppManager> spAppManagerProvider;

  public final Provider<SpNotificationManager> spNotificationManagerProvider;

  /**
   * Supplies the ActiveAppManager that FabManager receives; whether the same one is reused across
   * get() calls depends on what this provider returns.
   */
  public final Provider<ActiveAppManager> activeAppManagerProvider;

  public final Provider<AccessibilityServiceHelper> accessibilityServiceHelperProvider;

  public final Provider<SettingsPref> settingsPrefProvider;

  public final Provider<DialogContextProvider> dialogContextProvider;

  public final Provider<SpItemManager> spItemManagerProvider;

  /**
   * Stores the providers without calling them, so nothing is created until get() runs. The
   * parameter order matches create, which forwards its arguments in the same order.
   */
  public FabManager_Factory(Provider<Application> applicationProvider,
      Provider<AndroidAppUtils> androidAppUtilsProvider,
      Provider<FabPermissionsCheck> fabPermissionsCheckProvider,
      Provider<PackageManager> packageManagerProvider,
      Provider<PackageManagerHelper> packageManagerHelperProvider,
      Provider<PermissionUtils> permissionUtilsProvider,
      Provider<PkgInfoManager> pkgInfoManagerProvider,
      Provider<SpAppManager> spAppManagerProvider,
      Provider<SpNotificationManager> spNotificationManagerProvider,
      Provider<ActiveAppManager> activeAppManagerProvider,
      Provider<AccessibilityServiceHelper> accessibilityServiceHelperProvider,
      Provider<SettingsPref> settingsPrefProvider,
      Provider<DialogContextProvider> dialogContextProvider,
      Provider<SpItemManager> spItemManagerProvider) {
    this.applicationProvider = applicationProvider;
    this.androidAppUtilsProvider = androidAppUtilsProvider;
    this.fabPermissionsCheckProvider = fabPermissionsCheckProvider;
    this.packageManagerProvider = packageManagerProvider;
    this.packageManagerHelperProvider = packageManagerHelperProvider;
    this.permissionUtilsProvider = permissionUtilsProvider;
    this.pkgInfoManagerProvider = pkgInfoManagerProvider;
    this.spAppManagerProvider = spAppManagerProvider;
    this.spNotificationManagerProvider = spNotificationManagerProvider;
    this.activeAppManagerProvider = activeAppManagerProvider;
    this.accessibilityServiceHelperProvider = accessibilityServiceHelperProvider;
    this.settingsPrefProvider = settingsPrefProvider;
    this.dialogContextProvider = dialogContextProvider;
    this.spItemManagerProvider = spItemManagerProvider;
  }

  @Override
  public FabManager get() {
    // The constructor runs with only the Application, so none of the thirteen fields set below are
    // available to it.
    FabManager instance = newInstance(applicationProvider.get());
    // Providers are called in this order, one per setter. If any of them throws, the exception
    // leaves get() and the partly filled manager is never returned, so callers see either a
    // complete FabManager or none.
    FabManager_MembersInjector.injectAndroidAppUtils(instance, androidAppUtilsProvider.get());
    FabManager_MembersInjector.injectFabPermissionsCheck(instance, fabPermissionsCheckProvider.get());
    FabManager_MembersInjector.injectPackageManager(instance, packageManagerProvider.get());
    FabManager_MembersInjector.injectPackageManagerHelper(instance, packageManagerHelperProvider.get());
    FabManager_MembersInjector.injectPermissionUtils(instance, permissionUtilsProvider.get());
    FabManager_MembersInjector.injectPkgInfoManager(instance, pkgInfoManagerProvider.get());
    FabManager_MembersInjector.injectSpAppManager(instance, spAppManagerProvider.get());
    FabManager_MembersInjector.injectSpNotificationManager(instance, spNotificationManagerProvider.get());
    FabManager_MembersInjector.injectActiveAppManager(instance, activeAppManagerProvider.get());
    FabManager_MembersInjector.injectAccessibilityServiceHelper(instance, accessibilityServiceHelperProvider.get());
    FabManager_MembersInjector.injectSettingsPref(instance, settingsPrefProvider.get());
    // The field name is the provider's own: it supplies a DialogContextProvider, not this factory.
    FabManager_MembersInjector.injectDialogContextProvider(instance, dialogContextProvider.get());
    FabManager_MembersInjector.injectSpItemManager(instance, spItemManagerProvider.get());
    // The factory keeps no reference to the result, and each get() constructs a separate
    // FabManager.
    return instance;
  }

  /**
   * Equivalent to calling the constructor and does no check on its arguments, so a null provider
   * fails only when get() calls it.
   */
  public static FabManager_Factory create(Provider<Application> applicationProvider,
      Provider<AndroidAppUtils> androidAppUtilsProvider,
      Provider<FabPermissionsCheck> fabPermissionsCheckProvider,
      Provider<PackageManager> packageManagerProvider,
      Provider<PackageManagerHelper> packageManagerHelperProvider,
      Provider<PermissionUtils> permissionUtilsProvider,
      Provider<PkgInfoManager> pkgInfoManagerProvider,
      Provider<SpAppManager> spAppManagerProvider,
      Provider<SpNotificationManager> spNotificationManagerProvider,
      Provider<ActiveAppManager> activeAppManagerProvider,
      Provider<AccessibilityServiceHelper> accessibilityServiceHelperProvider,
      Provider<SettingsPref> settingsPrefProvider,
      Provider<DialogContextProvider> dialogContextProvider,
      Provider<SpItemManager> spItemManagerProvider) {
    return new FabManager_Factory(applicationProvider, androidAppUtilsProvider, fabPermissionsCheckProvider, packageManagerProvider, packageManagerHelperProvider, permissionUtilsProvider, pkgInfoManagerProvider, spAppManagerProvider, spNotificationManagerProvider, activeAppManagerProvider, accessibilityServiceHelperProvider, settingsPrefProvider, dialogContextProvider, spItemManagerProvider);
  }

  /**
   * Builds a FabManager with only the Application. Used alone, it leaves the thirteen injected
   * fields unset, so a caller must inject them before use.
   */
  public static FabManager newInstance(Application application) {
    return new FabManager(application);
  }
}
