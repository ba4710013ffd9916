/*
 * Lets Dagger fill the EximManager field of an ImportErrorFragment after the fragment has been
 * constructed.
 */
package com.cyvatro.android.activity.exim;

import com.cyvatro.android.exim.EximManager;

import dagger.MembersInjector;

public abstract class ImportErrorFragment_MembersInjector implements MembersInjector<ImportErrorFragment> {
  public static void injectEximManager(ImportErrorFragment instance, EximManager eximManager) {
    instance.eximManager = eximManager;
  }
}
