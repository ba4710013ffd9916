/*
 * Lets Dagger fill the EximManager field of an ExportPasswordFragment after the fragment has been
 * constructed.
 */
package com.cyvatro.android.activity.exim;

import com.cyvatro.android.exim.EximManager;

import dagger.MembersInjector;

public abstract class ExportPasswordFragment_MembersInjector implements MembersInjector<ExportPasswordFragment> {
  public static void injectEximManager(ExportPasswordFragment instance, EximManager eximManager) {
    instance.eximManager = eximManager;
  }
}
