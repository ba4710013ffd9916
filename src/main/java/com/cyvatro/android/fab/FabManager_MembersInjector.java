/*
 * Assigns each of FabManager's thirteen injected dependencies directly to a field, one static
 * method per dependency, so FabManager_Factory can fill a manager after constructing it with the
 * Application. Five target fields are named differently from their dependency type, so a
 * maintainer searching FabManager should follow the assignment, not the method name.
 */
package com.cyvatro.android.fab;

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

import dagger.MembersInjector;
import unnamed.FabManager;

/**
 * Being abstract and holding only static methods, it cannot itself be instantiated; callers pass
 * the target manager explicitly.
 */
public abstract class FabManager_MembersInjector implements MembersInjector<FabManager> {

  public static void injectAndroidAppUtils(FabManager instance,
                                           AndroidAppUtils androidAppUtils) {
    // Plain assignment with no null check: calling a setter again, or with null, overwrites
    // whatever the field held.
    instance.androidAppUtils = androidAppUtils;
  }

  public static void injectFabPermissionsCheck(FabManager instance,
                                               FabPermissionsCheck fabPermissionsCheck) {
    instance.permissionChecker = fabPermissionsCheck;
  }

  public static void injectPackageManager(FabManager instance,
                                          PackageManager packageManager) {
    instance.packageManager = packageManager;
  }

  public static void injectPackageManagerHelper(FabManager instance,
                                                PackageManagerHelper packageManagerHelper) {
    instance.packageManagerHelper = packageManagerHelper;
  }

  public static void injectPermissionUtils(FabManager instance,
                                           PermissionUtils permissionUtils) {
    instance.permissionUtils = permissionUtils;
  }

  public static void injectPkgInfoManager(FabManager instance,
                                          PkgInfoManager pkgInfoManager) {
    // The PkgInfoManager is stored as dataStore, so FabManager code reading dataStore is using
    // this package-info manager.
    instance.dataStore = pkgInfoManager;
  }

  public static void injectSpAppManager(FabManager instance,
                                        SpAppManager spAppManager) {
    instance.spAppManager = spAppManager;
  }

  public static void injectSpNotificationManager(FabManager instance,
                                                 SpNotificationManager spNotificationManager) {
    // The SpNotificationManager is stored as notificationHelper.
    instance.notificationHelper = spNotificationManager;
  }

  public static void injectActiveAppManager(FabManager instance,
                                            ActiveAppManager activeAppManager) {
    instance.activeAppManager = activeAppManager;
  }

  public static void injectAccessibilityServiceHelper(FabManager instance,
                                                      AccessibilityServiceHelper accessibilityServiceHelper) {
    // The AccessibilityServiceHelper is stored as accessibilityHelper; ActiveAppManager holds the
    // same type under its own field.
    instance.accessibilityHelper = accessibilityServiceHelper;
  }

  public static void injectSettingsPref(FabManager instance,
                                        SettingsPref settingsPref) {
    instance.settingsPref = settingsPref;
  }

  public static void injectDialogContextProvider(FabManager instance,
                                                 DialogContextProvider dialogContextProvider) {
    instance.dialogContextProvider = dialogContextProvider;
  }

  public static void injectSpItemManager(FabManager instance,
                                         SpItemManager spItemManager) {
    // This is the last setter FabManager_Factory.get() calls, so once it has run there, every
    // injected field of the manager has been assigned.
    instance.itemManager = spItemManager;
  }
}
