/*
 * Dagger member injection for FABEnableActivity: each static method writes one dependency straight
 * into a field of an already built activity, so those fields must be reachable from this package
 * and must not be read before injection runs.
 */
package com.cyvatro.android.activity.fab;

import com.cyvatro.android.autofill.AutofillManager;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.permissions.PermissionRequestController;

import dagger.MembersInjector;
import unnamed.FabManager;

public abstract class FABEnableActivity_MembersInjector implements MembersInjector<FABEnableActivity> {
  public static void injectAutofillManager(FABEnableActivity instance,
      AutofillManager autofillManager) {
    // The AutofillManager goes into the field named autofillSettings, and later methods likewise
    // fill permissionHelper, settings and fabHelper, so field names do not follow the injected
    // types.
    instance.autofillSettings = autofillManager;
  }

  public static void injectPermissionRequestController(FABEnableActivity instance,
      PermissionRequestController permissionRequestController) {
    instance.permissionHelper = permissionRequestController;
  }

  public static void injectSettingsPref(FABEnableActivity instance, SettingsPref settingsPref) {
    instance.settings = settingsPref;
  }

  public static void injectFabManager(FABEnableActivity instance, FabManager fabManager) {
    instance.fabHelper = fabManager;
  }
}
