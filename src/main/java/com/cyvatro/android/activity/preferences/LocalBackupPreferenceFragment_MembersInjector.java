/*
 * Static setters that write a settings preference object and the app manager into
 * LocalBackupPreferenceFragment's fields. Each is a single unchecked assignment, and the two may
 * run in either order.
 */
package com.cyvatro.android.activity.preferences;

import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.preferences.SettingsPref;

import dagger.MembersInjector;

public abstract class LocalBackupPreferenceFragment_MembersInjector implements MembersInjector<LocalBackupPreferenceFragment> {
  public static void injectSettingsPref(LocalBackupPreferenceFragment instance,
      SettingsPref settingsPref) {
    instance.settingsPref = settingsPref;
  }

  public static void injectSpAppManager(LocalBackupPreferenceFragment instance,
      SpAppManager spAppManager) {
    instance.spAppManager = spAppManager;
  }
}
