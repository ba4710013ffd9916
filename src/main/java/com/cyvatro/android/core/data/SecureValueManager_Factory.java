package com.cyvatro.android.core.data;

import android.app.Application;

import unnamed.Provider3;

public final class SecureValueManager_Factory implements Provider3<SecureValueManager> {
  private final Provider3<Application> contextProvider;

  private SecureValueManager_Factory(Provider3<Application> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static SecureValueManager_Factory create(Provider3<Application> contextProvider) {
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
