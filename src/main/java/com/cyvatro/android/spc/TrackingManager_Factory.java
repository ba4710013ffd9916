/*
 * Dagger factory that creates a TrackingManager with its no-argument constructor and then sets its
 * SpAppManager field through TrackingManager_MembersInjector on every get call.
 */
package com.cyvatro.android.spc;

import com.cyvatro.android.core.SpAppManager;

import dagger.internal.Provider;

public final class TrackingManager_Factory implements Provider<TrackingManager> {
  private final Provider<SpAppManager> spAppManagerProvider;

  private TrackingManager_Factory(Provider<SpAppManager> spAppManagerProvider) {
    this.spAppManagerProvider = spAppManagerProvider;
  }

  public static TrackingManager_Factory create(Provider<SpAppManager> spAppManagerProvider) {
    return new TrackingManager_Factory(spAppManagerProvider);
  }

  /**
   * The returned instance has spAppManager still unset.
   */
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
