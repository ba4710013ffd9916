/*
 * Lets Dagger fill the EximManager field of an ImportNoCompatibleAppsErrorFragment after the
 * fragment has been constructed.
 */
package com.cyvatro.android.activity.exim;

import com.cyvatro.android.exim.EximManager;

import dagger.MembersInjector;

public abstract class ImportNoCompatibleAppsErrorFragment_MembersInjector implements MembersInjector<ImportNoCompatibleAppsErrorFragment> {
  public static void injectEximManager(ImportNoCompatibleAppsErrorFragment instance,
      EximManager eximManager) {
    instance.eximManager = eximManager;
  }
}
