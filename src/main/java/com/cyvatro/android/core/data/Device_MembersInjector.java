package com.cyvatro.android.core.data;

import unnamed.Provider3;
import unnamed.rl2;

public final class Device_MembersInjector implements rl2<Device> {
  private final Provider3<PublicValueManager> publicValueManagerProvider;

  private Device_MembersInjector(Provider3<PublicValueManager> publicValueManagerProvider) {
    this.publicValueManagerProvider = publicValueManagerProvider;
  }

  public static rl2<Device> create(
      Provider3<PublicValueManager> publicValueManagerProvider) {
    return new Device_MembersInjector(publicValueManagerProvider);
  }

  public static void injectPublicValueManager(Device instance,
      PublicValueManager publicValueManager) {
    instance.publicValueManager = publicValueManager;
  }

  @Override
  public void injectMembers(Device instance) {
    injectPublicValueManager(instance, publicValueManagerProvider.get());
  }
}
