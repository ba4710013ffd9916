package com.cyvatro.android.core.data;

import unnamed.Provider3;

public final class SpItemManager_Factory implements Provider3<SpItemManager> {
  private final Provider3 appManagerProvider;

  private SpItemManager_Factory(Provider3 appManagerProvider) {
    this.appManagerProvider = appManagerProvider;
  }

  public static SpItemManager_Factory create(Provider3 appManagerProvider) {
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
