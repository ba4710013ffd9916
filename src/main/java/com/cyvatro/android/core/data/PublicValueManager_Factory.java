package com.cyvatro.android.core.data;

import android.app.Application;

import unnamed.Provider3;

public final class PublicValueManager_Factory implements Provider3<PublicValueManager> {
  private final Provider3<Application> contextProvider;

  private PublicValueManager_Factory(Provider3<Application> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static PublicValueManager_Factory create(Provider3<Application> contextProvider) {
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
