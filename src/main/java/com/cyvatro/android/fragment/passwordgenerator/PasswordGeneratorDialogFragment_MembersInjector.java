/*
 * Static setter that Dagger members injection uses to put the password generation settings into a
 * PasswordGeneratorDialogFragment's package-visible field.
 */
package com.cyvatro.android.fragment.passwordgenerator;

import com.cyvatro.android.misc.passgen.TspGeneratePasswordSettings;

import dagger.MembersInjector;

public abstract class PasswordGeneratorDialogFragment_MembersInjector implements MembersInjector<PasswordGeneratorDialogFragment> {
  public static void injectTspGeneratePasswordSettings(PasswordGeneratorDialogFragment instance,
      TspGeneratePasswordSettings tspGeneratePasswordSettings) {
    instance.tspGeneratePasswordSettings = tspGeneratePasswordSettings;
  }
}
