/*
 * Assigns a TspGeneratePasswordSettings to PasswordGeneratorFragment's public field. The Provider
 * is held from construction. On each call, injectMembers asks the Provider for a value and passes
 * it to the static setter, replacing any earlier value.
 */
package com.cyvatro.android.fragment;

import com.cyvatro.android.misc.passgen.TspGeneratePasswordSettings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PasswordGeneratorFragment_MembersInjector implements MembersInjector<PasswordGeneratorFragment> {
  private final Provider<TspGeneratePasswordSettings> tspGeneratePasswordSettingsProvider;

  public PasswordGeneratorFragment_MembersInjector(Provider<TspGeneratePasswordSettings> tspGeneratePasswordSettingsProvider) {
    this.tspGeneratePasswordSettingsProvider = tspGeneratePasswordSettingsProvider;
  }

  @Override
  public void injectMembers(PasswordGeneratorFragment instance) {
    injectTspGeneratePasswordSettings(instance, tspGeneratePasswordSettingsProvider.get());
  }

  /**
   * Static, so a value can be assigned directly without a Provider or an injector instance.
   */
  public static void injectTspGeneratePasswordSettings(PasswordGeneratorFragment instance,
      TspGeneratePasswordSettings tspGeneratePasswordSettings) {
    instance.tspGeneratePasswordSettings = tspGeneratePasswordSettings;
  }
}
