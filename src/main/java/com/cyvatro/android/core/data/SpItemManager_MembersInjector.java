/*
 * Dagger members injector that sets the appManagerProvider field of an SpItemManager to the
 * provider itself, not to a value taken from it; injectMembers and SpItemManager_Factory both go
 * through the static injectAppManagerProvider.
 */
package com.cyvatro.android.core.data;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class SpItemManager_MembersInjector implements MembersInjector<SpItemManager> {
  private final Provider appManagerProvider;

  private SpItemManager_MembersInjector(Provider appManagerProvider) {
    this.appManagerProvider = appManagerProvider;
  }

  public static MembersInjector<SpItemManager> create(
      Provider appManagerProvider) {
    return new SpItemManager_MembersInjector(appManagerProvider);
  }

  public static void injectAppManagerProvider(SpItemManager instance,
      javax.inject.Provider appManagerProvider) {
    instance.appManagerProvider = appManagerProvider;
  }

  @Override
  public void injectMembers(SpItemManager instance) {
    injectAppManagerProvider(instance, appManagerProvider);
  }
}
