/*
 * Dagger provider that takes the Application and calls the SecureValueManager constructor through
 * newInstance on each get(), so every call returns a separate manager with its own cache, temp
 * values and unset key.
 */
package com.cyvatro.android.core.data;

import android.app.Application;

import dagger.internal.Provider;

public final class SecureValueManager_Factory implements Provider<SecureValueManager> {
  private final Provider<Application> contextProvider;

  private SecureValueManager_Factory(Provider<Application> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static SecureValueManager_Factory create(Provider<Application> contextProvider) {
    return new SecureValueManager_Factory(contextProvider);
  }

  @Override
  public SecureValueManager get() {
    return newInstance(contextProvider.get());
  }

  /**
   * Proxies {@link SecureValueManager#SecureValueManager(Application)}.
   */
  public static SecureValueManager newInstance(Application application) {
    return new SecureValueManager(application);
  }
}
