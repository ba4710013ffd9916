package com.cyvatro.android.core.data;

import unnamed.Provider3;

public final class Device_Factory implements Provider3<Device> {
  private final Provider3<PublicValueManager> publicValueManagerProvider;

  private Device_Factory(Provider3<PublicValueManager> publicValueManagerProvider) {
    this.publicValueManagerProvider = publicValueManagerProvider;
  }

  public static Device_Factory create(Provider3<PublicValueManager> publicValueManagerProvider) {
    return new Device_Factory(publicValueManagerProvider);
  }

  public static Device newInstance() {
    return new Device();
  }

  @Override
  public Device get() {
    Device instance = newInstance();
    Device_MembersInjector.injectPublicValueManager(instance, publicValueManagerProvider.get());
    return instance;
  }
}
