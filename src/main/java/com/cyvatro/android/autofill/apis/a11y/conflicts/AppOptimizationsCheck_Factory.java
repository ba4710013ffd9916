/*
 * Dagger-style provider that builds AppOptimizationsCheck through its empty constructor and then
 * sets its FixA11yConflicts provider field.
 */
package com.cyvatro.android.autofill.apis.a11y.conflicts;

import dagger.internal.Provider;

public final class AppOptimizationsCheck_Factory implements Provider<AppOptimizationsCheck> {
  public final Provider<FixA11yConflicts> fixA11yConflictsProvider;

  public AppOptimizationsCheck_Factory(Provider<FixA11yConflicts> fixA11yConflictsProvider) {
    this.fixA11yConflictsProvider = fixA11yConflictsProvider;
  }

  @Override
  public AppOptimizationsCheck get() {
    AppOptimizationsCheck instance = newInstance();
    // The provider itself is stored, not a resolved object, so building the check never builds
    // FixA11yConflicts.
    AppOptimizationsCheck_MembersInjector.injectFixA11yConflicts(instance, fixA11yConflictsProvider);
    return instance;
  }

  public static AppOptimizationsCheck_Factory create(
      Provider<FixA11yConflicts> fixA11yConflictsProvider) {
    return new AppOptimizationsCheck_Factory(fixA11yConflictsProvider);
  }

  /**
   * Skips field injection, so fixA11yConflicts stays null until the injector runs.
   */
  public static AppOptimizationsCheck newInstance() {
    return new AppOptimizationsCheck();
  }
}
