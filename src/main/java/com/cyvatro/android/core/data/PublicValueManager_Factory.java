/*
 * Dagger provider for PublicValueManager: each get() takes the Application from its provider and
 * calls the constructor through newInstance, so each call returns a new manager with its own empty
 * cache and relay.
 */
package com.cyvatro.android.core.data;

import android.app.Application;

import dagger.internal.Provider;

public final class PublicValueManager_Factory implements Provider<PublicValueManager> {
  private final Provider<Application> contextProvider;

  private PublicValueManager_Factory(Provider<Application> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static PublicValueManager_Factory create(Provider<Application> contextProvider) {
    return new PublicValueManager_Factory(contextProvider);
  }

  @Override
  public PublicValueManager get() {
    return newInstance(contextProvider.get());
  }

  /**
   * Proxies {@link PublicValueManager#PublicValueManager(Application)}.
   */
  public static PublicValueManager newInstance(Application application) {
    return new PublicValueManager(application);
  }
}
