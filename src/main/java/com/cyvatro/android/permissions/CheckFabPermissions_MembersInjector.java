/*
 * Writes PermissionUtils and PermissionRequestController directly into CheckFabPermissions'
 * package-visible fields. CheckFabPermissions_Factory.get calls both right after construction.
 */
package com.cyvatro.android.permissions;

import dagger.MembersInjector;

public abstract class CheckFabPermissions_MembersInjector implements MembersInjector<CheckFabPermissions> {
  public static void injectPermissionUtils(CheckFabPermissions instance, PermissionUtils permissionUtils) {
    instance.permissionUtils = permissionUtils;
  }

  public static void injectPermissionRequestController(CheckFabPermissions instance,
      PermissionRequestController permissionRequestController) {
    instance.permissionRequestController = permissionRequestController;
  }
}
