/*
 * Builds TspGeneratePasswordSettings for dependency injection. get creates an instance with the
 * no-argument constructor and then sets its genPassPref from the provider. Each call to get
 * therefore returns a new object, and the field is unset until that second step.
 */
package com.cyvatro.android.misc.passgen;

import com.cyvatro.android.core.preferences.GenPassPref;

import dagger.internal.Provider;

public final class TspGeneratePasswordSettings_Factory implements Provider<TspGeneratePasswordSettings> {
  public final Provider<GenPassPref> genPassPrefProvider;

  public TspGeneratePasswordSettings_Factory(Provider<GenPassPref> genPassPrefProvider) {
    this.genPassPrefProvider = genPassPrefProvider;
  }

  @Override
  public TspGeneratePasswordSettings get() {
    TspGeneratePasswordSettings instance = newInstance();
    TspGeneratePasswordSettings_MembersInjector.injectGenPassPref(instance, genPassPrefProvider.get());
    return instance;
  }

  public static TspGeneratePasswordSettings_Factory create(
      Provider<GenPassPref> genPassPrefProvider) {
    return new TspGeneratePasswordSettings_Factory(genPassPrefProvider);
  }

  public static TspGeneratePasswordSettings newInstance() {
    return new TspGeneratePasswordSettings();
  }
}
