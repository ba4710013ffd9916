/*
 * Static setter that writes the supplied SettingsPref into SettingsActivity's field with no null
 * check.
 */
package com.cyvatro.android.activity.preferences;

import com.cyvatro.android.core.preferences.SettingsPref;

import dagger.MembersInjector;

public abstract class SettingsActivity_MembersInjector implements MembersInjector<SettingsActivity> {
  public static void injectSettingsPref(SettingsActivity instance, SettingsPref settingsPref) {
    instance.settingsPref = settingsPref;
  }
}
