/*
 * Static setter that writes the FixA11yConflicts provider into an AppOptimizationsCheck's
 * package-visible field.
 */
package com.cyvatro.android.autofill.apis.a11y.conflicts;

import dagger.MembersInjector;

import javax.inject.Provider;

public abstract class AppOptimizationsCheck_MembersInjector implements MembersInjector<AppOptimizationsCheck> {
  public static void injectFixA11yConflicts(AppOptimizationsCheck instance,
      Provider<FixA11yConflicts> fixA11yConflicts) {
    instance.fixA11yConflicts = fixA11yConflicts;
  }
}
