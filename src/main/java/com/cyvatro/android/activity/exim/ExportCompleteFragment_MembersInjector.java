/*
 * Lets Dagger fill the EximManager field of an ExportCompleteFragment after the fragment has been
 * constructed.
 */
package com.cyvatro.android.activity.exim;

import com.cyvatro.android.exim.EximManager;

import dagger.MembersInjector;

public abstract class ExportCompleteFragment_MembersInjector implements MembersInjector<ExportCompleteFragment> {
  public static void injectEximManager(ExportCompleteFragment instance, EximManager eximManager) {
    instance.eximManager = eximManager;
  }
}
