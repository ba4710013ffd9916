/*
 * Static injector that writes SettingsPref into the activity's field, and it must run before the
 * activity reads it.
 */
package com.cyvatro.android.activity.preferences.ignoredField;

import com.cyvatro.android.core.preferences.SettingsPref;

import dagger.MembersInjector;

public abstract class IgnoredFieldsActivity_MembersInjector implements MembersInjector<IgnoredFieldsActivity> {
  public static void injectSettingsPref(IgnoredFieldsActivity instance,
      SettingsPref settingsPref) {
    instance.settingsPref = settingsPref;
  }
}
