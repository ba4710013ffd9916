/*
 * Dagger provider that creates an SpItemManager with its no-argument constructor and injects
 * appManagerProvider, passing the Provider object itself rather than a value from get(), so
 * resolving that dependency is left to the manager.
 */
package com.cyvatro.android.core.data;

import dagger.internal.Provider;

public final class SpItemManager_Factory implements Provider<SpItemManager> {
  private final Provider appManagerProvider;

  private SpItemManager_Factory(Provider appManagerProvider) {
    this.appManagerProvider = appManagerProvider;
  }

  public static SpItemManager_Factory create(Provider appManagerProvider) {
    return new SpItemManager_Factory(appManagerProvider);
  }

  public static SpItemManager newInstance() {
    return new SpItemManager();
  }

  @Override
  public SpItemManager get() {
    SpItemManager instance = newInstance();
    SpItemManager_MembersInjector.injectAppManagerProvider(instance, appManagerProvider);
    return instance;
  }
}
