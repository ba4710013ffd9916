/*
 * Dagger provider for NagScreenManager: every get() call builds a new manager from the Application
 * supplied by the wrapped provider, and newInstance does the same for a given Application.
 */
package com.cyvatro.android.misc;

import android.app.Application;

import dagger.internal.Provider;

public final class NagScreenManager_Factory implements Provider<NagScreenManager> {
  public final Provider<Application> appProvider;

  public NagScreenManager_Factory(Provider<Application> appProvider) {
    this.appProvider = appProvider;
  }

  @Override
  public NagScreenManager get() {
    return newInstance(appProvider.get());
  }

  public static NagScreenManager_Factory create(Provider<Application> appProvider) {
    return new NagScreenManager_Factory(appProvider);
  }

  public static NagScreenManager newInstance(Application app) {
    return new NagScreenManager(app);
  }
}
