package com.cyvatro.android.spc;

import com.cyvatro.android.core.SpAppManager;

import unnamed.Provider3;

/**
 * Each get() returns a new TrackingManager. spAppManager is set after construction, so the
 * constructor cannot use it.
 */
public final class TrackingManager_Factory implements Provider3<TrackingManager> {
  private final Provider3<SpAppManager> spAppManagerProvider;

  private TrackingManager_Factory(Provider3<SpAppManager> spAppManagerProvider) {
    this.spAppManagerProvider = spAppManagerProvider;
  }

  public static TrackingManager_Factory create(Provider3<SpAppManager> spAppManagerProvider) {
    return new TrackingManager_Factory(spAppManagerProvider);
  }

  public static TrackingManager newInstance() {
    return new TrackingManager();
  }

  @Override
  public TrackingManager get() {
    TrackingManager instance = newInstance();
    TrackingManager_MembersInjector.injectSpAppManager(instance, spAppManagerProvider.get());
    return instance;
  }
}
