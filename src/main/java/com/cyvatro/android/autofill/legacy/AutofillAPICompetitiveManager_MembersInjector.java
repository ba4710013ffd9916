/*
 * Static helpers that assign the two @Inject fields of AutofillAPICompetitiveManager; the factory
 * calls them right after construction, before returning the instance.
 */
package com.cyvatro.android.autofill.legacy;

import android.app.Application;

import com.cyvatro.android.core.SpUserPresence;

import dagger.MembersInjector;

public abstract class AutofillAPICompetitiveManager_MembersInjector implements MembersInjector<AutofillAPICompetitiveManager> {
  public static void injectContext(AutofillAPICompetitiveManager instance, Application context) {
    instance.context = context;
  }

  public static void injectSpUserPresence(AutofillAPICompetitiveManager instance,
      SpUserPresence spUserPresence) {
    instance.spUserPresence = spUserPresence;
  }
}
