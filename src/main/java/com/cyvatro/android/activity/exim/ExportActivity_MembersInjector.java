/*
 * Lets Dagger fill the EximManager field of an ExportActivity after the activity has been
 * constructed.
 */
package com.cyvatro.android.activity.exim;

import com.cyvatro.android.exim.EximManager;

import dagger.MembersInjector;

public abstract class ExportActivity_MembersInjector implements MembersInjector<ExportActivity> {
  public static void injectEximManager(ExportActivity instance, EximManager eximManager) {
    instance.eximManager = eximManager;
  }
}
