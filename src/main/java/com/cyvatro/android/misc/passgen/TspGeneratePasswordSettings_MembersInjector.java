/*
 * Writes the package-visible genPassPref field directly on an existing TspGeneratePasswordSettings
 * instance.
 */
package com.cyvatro.android.misc.passgen;

import com.cyvatro.android.core.preferences.GenPassPref;

import dagger.MembersInjector;

public abstract class TspGeneratePasswordSettings_MembersInjector implements MembersInjector<TspGeneratePasswordSettings> {
  public static void injectGenPassPref(TspGeneratePasswordSettings instance,
      GenPassPref genPassPref) {
    instance.genPassPref = genPassPref;
  }
}
