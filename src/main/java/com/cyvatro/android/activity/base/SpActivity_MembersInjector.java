/*
 * Writes the settings preference store into SpActivity's field as a plain assignment with no
 * checks.
 */
package com.cyvatro.android.activity.base;

import com.cyvatro.android.core.preferences.SettingsPref;

import dagger.MembersInjector;

public abstract class SpActivity_MembersInjector implements MembersInjector<SpActivity> {
  public static void injectSettingsPref(SpActivity instance, SettingsPref settingsPref) {
    instance.settingsPref = settingsPref;
  }
}
