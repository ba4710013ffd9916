/*
 * Static setters that write a settings preference object, a permission request controller and
 * permission utilities into ActivityLogPreferenceFragment's fields. Each is a bare assignment with
 * no checks, so a null argument is stored as is.
 */
package com.cyvatro.android.activity.preferences;

import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.permissions.PermissionRequestController;
import com.cyvatro.android.permissions.PermissionUtils;

import dagger.MembersInjector;

public abstract class ActivityLogPreferenceFragment_MembersInjector implements MembersInjector<ActivityLogPreferenceFragment> {
  public static void injectSettingsPref(ActivityLogPreferenceFragment instance,
      SettingsPref settingsPref) {
    instance.settingsPref = settingsPref;
  }

  public static void injectPermissionRequestController(ActivityLogPreferenceFragment instance,
      PermissionRequestController permissionRequestController) {
    instance.permissionRequestController = permissionRequestController;
  }

  public static void injectPermissionUtils(ActivityLogPreferenceFragment instance,
      PermissionUtils permissionUtils) {
    instance.permissionUtils = permissionUtils;
  }
}
