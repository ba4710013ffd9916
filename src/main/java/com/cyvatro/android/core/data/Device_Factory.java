/*
 * Dagger provider that builds a new Device on each get() with the no-argument constructor and then
 * sets its publicValueManager field through Device_MembersInjector, since Device takes that
 * dependency as a field rather than a constructor argument.
 */
package com.cyvatro.android.core.data;

import dagger.internal.Provider;

public final class Device_Factory implements Provider<Device> {
  private final Provider<PublicValueManager> publicValueManagerProvider;

  private Device_Factory(Provider<PublicValueManager> publicValueManagerProvider) {
    this.publicValueManagerProvider = publicValueManagerProvider;
  }

  public static Device_Factory create(Provider<PublicValueManager> publicValueManagerProvider) {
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
