/*
 * Static setters that write each dependency into its matching FloatingButton field;
 * FloatingButton_Factory.get calls them one by one after construction. Each method assigns exactly
 * one field with no checks, so a null argument is stored as null and a second call overwrites the
 * earlier value. Because the setters are independent, the factory's call order only decides which
 * field is filled first.
 */
package com.cyvatro.android.fab;

import android.content.pm.PackageManager;

import com.cyvatro.android.apps.AndroidAppUtils;
import com.cyvatro.android.apps.PackageManagerHelper;
import com.cyvatro.android.autofill.apptools.PkgInfoManager;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.notifications.SpNotificationManager;
import com.cyvatro.android.permissions.CheckFabPermissions;
import com.cyvatro.android.permissions.PermissionUtils;

import dagger.MembersInjector;
import unnamed.FabManager;

public abstract class FloatingButton_MembersInjector implements MembersInjector<FloatingButton> {
  public static void injectAndroidAppUtils(FloatingButton instance,
      AndroidAppUtils androidAppUtils) {
    instance.androidAppUtils = androidAppUtils;
  }

  public static void injectCheckFabPermissions(FloatingButton instance,
      CheckFabPermissions checkFabPermissions) {
    instance.checkFabPermissions = checkFabPermissions;
  }

  /**
   * Only stores the reference; no package lookup happens at injection time.
   */
  public static void injectPackageManager(FloatingButton instance, PackageManager packageManager) {
    instance.packageManager = packageManager;
  }

  public static void injectPackageManagerHelper(FloatingButton instance,
      PackageManagerHelper packageManagerHelper) {
    instance.packageManagerHelper = packageManagerHelper;
  }

  public static void injectPermissionUtils(FloatingButton instance,
      PermissionUtils permissionUtils) {
    instance.permissionUtils = permissionUtils;
  }

  public static void injectPkgInfoManager(FloatingButton instance, PkgInfoManager pkgInfoManager) {
    instance.pkgInfoManager = pkgInfoManager;
  }

  public static void injectSpAppManager(FloatingButton instance, SpAppManager spAppManager) {
    instance.spAppManager = spAppManager;
  }

  public static void injectSpNotificationManager(FloatingButton instance,
      SpNotificationManager spNotificationManager) {
    instance.spNotificationManager = spNotificationManager;
  }

  public static void injectTopAppTools(FloatingButton instance, TopAppTools topAppTools) {
    instance.topAppTools = topAppTools;
  }

  /**
   * The parameter is the FabManager imported from unnamed, matching the type
   * FloatingButton_Factory passes.
   */
  public static void injectFabManager(FloatingButton instance, FabManager fabManager) {
    instance.fabManager = fabManager;
  }
}
