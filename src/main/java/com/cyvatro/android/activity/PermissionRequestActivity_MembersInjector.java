/*
 * Static setters that place each injected helper into the permission request activity's field of
 * the same name. The assignments write the fields directly from this class, so those fields must
 * stay accessible within the package. Each setter overwrites any previous value.
 */
package com.cyvatro.android.activity;

import com.cyvatro.android.apps.AndroidAppUtils;
import com.cyvatro.android.permissions.PermissionRequestController;
import com.cyvatro.android.permissions.PermissionUtils;

import dagger.MembersInjector;

public abstract class PermissionRequestActivity_MembersInjector implements MembersInjector<PermissionRequestActivity> {
  public static void injectAndroidAppUtils(PermissionRequestActivity instance,
      AndroidAppUtils androidAppUtils) {
    instance.androidAppUtils = androidAppUtils;
  }

  public static void injectPermissionRequestController(PermissionRequestActivity instance,
      PermissionRequestController permissionRequestController) {
    instance.permissionRequestController = permissionRequestController;
  }

  public static void injectPermissionUtils(PermissionRequestActivity instance,
      PermissionUtils permissionUtils) {
    instance.permissionUtils = permissionUtils;
  }
}
