/*
 * Lets Dagger fill the EximManager field of an ImportUnexpectedErrorFragment after the fragment
 * has been constructed.
 */
package com.cyvatro.android.activity.exim;

import com.cyvatro.android.exim.EximManager;

import dagger.MembersInjector;

public abstract class ImportUnexpectedErrorFragment_MembersInjector implements MembersInjector<ImportUnexpectedErrorFragment> {
  public static void injectEximManager(ImportUnexpectedErrorFragment instance,
      EximManager eximManager) {
    instance.eximManager = eximManager;
  }
}
