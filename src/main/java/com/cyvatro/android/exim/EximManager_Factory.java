/*
 * Builds an EximManager for Dagger by passing the current values of an Application provider and an
 * SpAppManager provider to its constructor on each get(). The static create and newInstance build
 * the factory, or the manager itself, without going through get().
 */
package com.cyvatro.android.exim;

import android.app.Application;

import com.cyvatro.android.core.SpAppManager;

import dagger.internal.Provider;

public final class EximManager_Factory implements Provider<EximManager> {
  public final Provider<Application> applicationProvider;

  public final Provider<SpAppManager> spAppManagerProvider;

  public EximManager_Factory(Provider<Application> applicationProvider,
      Provider<SpAppManager> spAppManagerProvider) {
    this.applicationProvider = applicationProvider;
    this.spAppManagerProvider = spAppManagerProvider;
  }

  @Override
  public EximManager get() {
    // Both providers are asked again on every call, in argument order; the factory keeps no
    // instance, so whether values are shared depends on what the providers return.
    return newInstance(applicationProvider.get(), spAppManagerProvider.get());
  }

  public static EximManager_Factory create(Provider<Application> applicationProvider,
      Provider<SpAppManager> spAppManagerProvider) {
    return new EximManager_Factory(applicationProvider, spAppManagerProvider);
  }

  public static EximManager newInstance(Application application, SpAppManager spAppManager) {
    return new EximManager(application, spAppManager);
  }
}
