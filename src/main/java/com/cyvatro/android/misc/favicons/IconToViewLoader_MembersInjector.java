/*
 * Dagger helper that writes the given SettingsPref into IconToViewLoader's field after the object
 * is constructed.
 */
package com.cyvatro.android.misc.favicons;

import com.cyvatro.android.core.preferences.SettingsPref;

import dagger.MembersInjector;

public abstract class IconToViewLoader_MembersInjector implements MembersInjector<IconToViewLoader> {
  public static void injectSettingsPref(IconToViewLoader instance, SettingsPref settingsPref) {
    instance.settingsPref = settingsPref;
  }
}
