/*
 * Static setters that write the settings preference store and the app manager straight into a
 * BackupAllowActivity's fields; each one only assigns, so the activity can read them once both
 * have been called.
 */
package com.cyvatro.android.activity.backup;

import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.preferences.SettingsPref;

import dagger.MembersInjector;

public abstract class BackupAllowActivity_MembersInjector implements MembersInjector<BackupAllowActivity> {
  public static void injectSettingsPref(com.cyvatro.android.activity.backup.BackupAllowActivity instance,
      SettingsPref settingsPref) {
    instance.settingsPref = settingsPref;
  }

  public static void injectSpAppManager(com.cyvatro.android.activity.backup.BackupAllowActivity instance,
      SpAppManager spAppManager) {
    instance.spAppManager = spAppManager;
  }
}
