/*
 * Assigns the settings store into BackupSettingsWorkflow's field; the factory calls it right after
 * constructing the workflow.
 */
package com.cyvatro.android.activity.backup;

import com.cyvatro.android.core.preferences.SettingsPref;

import dagger.MembersInjector;

public abstract class BackupSettingsWorkflow_MembersInjector implements MembersInjector<BackupSettingsWorkflow> {
  public static void injectSettingsPref(BackupSettingsWorkflow instance, SettingsPref settingsPref) {
    instance.settingsPref = settingsPref;
  }
}
