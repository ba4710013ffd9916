/*
 * Dagger provider that builds a fresh BackupSettingsWorkflow on each get(): the no-argument
 * constructor runs first, then the settings store from settingsPrefProvider is injected into its
 * field.
 */
package com.cyvatro.android.activity.backup;

import com.cyvatro.android.core.preferences.SettingsPref;

import dagger.internal.Provider;

public final class BackupSettingsWorkflow_Factory implements Provider<BackupSettingsWorkflow> {
  public final Provider<SettingsPref> settingsPrefProvider;

  public BackupSettingsWorkflow_Factory(Provider<SettingsPref> settingsPrefProvider) {
    this.settingsPrefProvider = settingsPrefProvider;
  }

  @Override
  public BackupSettingsWorkflow get() {
    BackupSettingsWorkflow instance = newInstance();
    // The field is set only after construction, so the constructor itself must not read
    // settingsPref.
    BackupSettingsWorkflow_MembersInjector.injectSettingsPref(instance, settingsPrefProvider.get());
    return instance;
  }

  public static BackupSettingsWorkflow_Factory create(Provider<SettingsPref> settingsPrefProvider) {
    return new BackupSettingsWorkflow_Factory(settingsPrefProvider);
  }

  public static BackupSettingsWorkflow newInstance() {
    return new BackupSettingsWorkflow();
  }
}
