/*
 * Dagger members injector that assigns one field, spAppManager, on a TrackingManager;
 * TrackingManager_Factory uses its static method right after construction.
 */
package com.cyvatro.android.spc;

import com.cyvatro.android.core.SpAppManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class TrackingManager_MembersInjector implements MembersInjector<TrackingManager> {
  private final Provider<SpAppManager> spAppManagerProvider;

  private TrackingManager_MembersInjector(Provider<SpAppManager> spAppManagerProvider) {
    this.spAppManagerProvider = spAppManagerProvider;
  }

  public static MembersInjector<TrackingManager> create(
      Provider<SpAppManager> spAppManagerProvider) {
    return new TrackingManager_MembersInjector(spAppManagerProvider);
  }

  public static void injectSpAppManager(TrackingManager instance, SpAppManager spAppManager) {
    instance.spAppManager = spAppManager;
  }

  @Override
  public void injectMembers(TrackingManager instance) {
    // Reads the provider on each call, so repeated injection replaces the field.
    injectSpAppManager(instance, spAppManagerProvider.get());
  }
}
