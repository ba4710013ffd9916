/*
 * Static setters that assign the app manager and the settings store to a BiometricAllowActivity's
 * fields; each writes only its own field, so the order of the two calls does not matter.
 */
package com.cyvatro.android.activity.biometric;

import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.preferences.SettingsPref;

import dagger.MembersInjector;

public abstract class BiometricAllowActivity_MembersInjector implements MembersInjector<BiometricAllowActivity> {
  public static void injectSpAppManager(BiometricAllowActivity instance, SpAppManager spAppManager) {
    instance.spAppManager = spAppManager;
  }

  public static void injectSettingsPref(BiometricAllowActivity instance, SettingsPref settingsPref) {
    instance.settingsPref = settingsPref;
  }
}
