/*
 * Dagger provider that creates a new BiometricSettingsWorkflow on each get() and then fills its
 * two injected fields from the stored providers; the settings store is injected before the app
 * manager, though both are plain field writes.
 */
package com.cyvatro.android.activity.biometric;

import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.preferences.SettingsPref;

import dagger.internal.Provider;

public final class BiometricSettingsWorkflow_Factory implements Provider<BiometricSettingsWorkflow> {
  public final Provider<SettingsPref> settingsPrefProvider;

  public final Provider<SpAppManager> spAppManagerProvider;

  public BiometricSettingsWorkflow_Factory(Provider<SettingsPref> settingsPrefProvider,
      Provider<SpAppManager> spAppManagerProvider) {
    this.settingsPrefProvider = settingsPrefProvider;
    this.spAppManagerProvider = spAppManagerProvider;
  }

  @Override
  public BiometricSettingsWorkflow get() {
    // The instance is built first because the constructor takes no arguments; both dependencies
    // exist on it only after the two inject calls below.
    BiometricSettingsWorkflow instance = newInstance();
    BiometricSettingsWorkflow_MembersInjector.injectSettingsPref(instance, settingsPrefProvider.get());
    BiometricSettingsWorkflow_MembersInjector.injectSpAppManager(instance, spAppManagerProvider.get());
    return instance;
  }

  public static BiometricSettingsWorkflow_Factory create(
      Provider<SettingsPref> settingsPrefProvider, Provider<SpAppManager> spAppManagerProvider) {
    return new BiometricSettingsWorkflow_Factory(settingsPrefProvider, spAppManagerProvider);
  }

  public static BiometricSettingsWorkflow newInstance() {
    return new BiometricSettingsWorkflow();
  }
}
