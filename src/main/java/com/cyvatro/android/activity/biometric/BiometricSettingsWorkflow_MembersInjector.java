/*
 * Static setters that BiometricSettingsWorkflow_Factory uses to assign the settings store and the
 * app manager into the workflow's fields after construction; checkBiometric reads both.
 */
package com.cyvatro.android.activity.biometric;

import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.preferences.SettingsPref;

import dagger.MembersInjector;

public abstract class BiometricSettingsWorkflow_MembersInjector implements MembersInjector<BiometricSettingsWorkflow> {
  public static void injectSettingsPref(BiometricSettingsWorkflow instance,
      SettingsPref settingsPref) {
    instance.settingsPref = settingsPref;
  }

  public static void injectSpAppManager(BiometricSettingsWorkflow instance,
      SpAppManager spAppManager) {
    instance.spAppManager = spAppManager;
  }
}
