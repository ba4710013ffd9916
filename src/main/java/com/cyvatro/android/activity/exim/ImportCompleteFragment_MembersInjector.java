/*
 * Lets Dagger fill the EximManager field of an ImportCompleteFragment after the fragment has been
 * constructed.
 */
package com.cyvatro.android.activity.exim;

import com.cyvatro.android.exim.EximManager;

import dagger.MembersInjector;

public abstract class ImportCompleteFragment_MembersInjector implements MembersInjector<ImportCompleteFragment> {
  public static void injectEximManager(ImportCompleteFragment instance, EximManager eximManager) {
    instance.eximManager = eximManager;
  }
}
