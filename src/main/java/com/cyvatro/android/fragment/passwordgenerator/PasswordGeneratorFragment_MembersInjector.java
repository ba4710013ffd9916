/*
 * Static setter that Dagger members injection uses to store the password generation settings in a
 * PasswordGeneratorFragment's package-visible field.
 */
package com.cyvatro.android.fragment.passwordgenerator;

import com.cyvatro.android.misc.passgen.TspGeneratePasswordSettings;

import dagger.MembersInjector;

public abstract class PasswordGeneratorFragment_MembersInjector implements MembersInjector<PasswordGeneratorFragment> {
  public static void injectTspGeneratePasswordSettings(PasswordGeneratorFragment instance,
      TspGeneratePasswordSettings tspGeneratePasswordSettings) {
    instance.tspGeneratePasswordSettings = tspGeneratePasswordSettings;
  }
}
