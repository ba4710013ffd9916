/*
 * Dagger members injector that assigns the publicValueManager field on a Device. The static
 * injectPublicValueManager is also used by Device_Factory, while injectMembers takes a value from
 * the provider each time it is called. The field has to be set before getDeviceId, which
 * dereferences it.
 */
package com.cyvatro.android.core.data;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class Device_MembersInjector implements MembersInjector<Device> {
  private final Provider<PublicValueManager> publicValueManagerProvider;

  private Device_MembersInjector(Provider<PublicValueManager> publicValueManagerProvider) {
    this.publicValueManagerProvider = publicValueManagerProvider;
  }

  public static MembersInjector<Device> create(
      Provider<PublicValueManager> publicValueManagerProvider) {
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
