package com.cyvatro.android.core.data;

import unnamed.Provider3;
import unnamed.ValueProvider;
import unnamed.rl2;

public final class SpItemManager_MembersInjector implements rl2<SpItemManager> {
  private final Provider3 appManagerProvider;

  private SpItemManager_MembersInjector(Provider3 appManagerProvider) {
    this.appManagerProvider = appManagerProvider;
  }

  public static rl2<SpItemManager> create(
      Provider3 appManagerProvider) {
    return new SpItemManager_MembersInjector(appManagerProvider);
  }

  public static void injectAppManagerProvider(SpItemManager instance,
      ValueProvider appManagerProvider) {
    instance.appManagerProvider = appManagerProvider;
  }

  @Override
  public void injectMembers(SpItemManager instance) {
    injectAppManagerProvider(instance, appManagerProvider);
  }
}
