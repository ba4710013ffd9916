/*
 * Field-injection helper whose only method stores the given SettingsPref into the dialog's
 * settingsPref field.
 */
package com.cyvatro.android.misc;

import com.cyvatro.android.core.preferences.SettingsPref;

import dagger.MembersInjector;

public abstract class SPDialog_MembersInjector implements MembersInjector<SPDialog> {
  public static void injectSettingsPref(SPDialog instance, SettingsPref settingsPref) {
    instance.settingsPref = settingsPref;
  }
}
