/*
 * Dagger members injector that fills the spUserPresence field of an already constructed
 * WaitScreenSession; injectMembers takes a value from the provider on each call and hands it to
 * the static setter.
 */
package com.cyvatro.android.core.async;

import com.cyvatro.android.core.SpUserPresence;

import dagger.internal.Provider;
import dagger.MembersInjector;

public final class WaitScreenSession_MembersInjector implements MembersInjector<WaitScreenSession> {
  private final Provider<SpUserPresence> spUserPresenceProvider;

  private WaitScreenSession_MembersInjector(Provider<SpUserPresence> spUserPresenceProvider) {
    this.spUserPresenceProvider = spUserPresenceProvider;
  }

  public static MembersInjector<WaitScreenSession> create(
      Provider<SpUserPresence> spUserPresenceProvider) {
    return new WaitScreenSession_MembersInjector(spUserPresenceProvider);
  }

  /**
   * Assigns the field directly, so a caller holding an SpUserPresence from elsewhere can use it
   * without a provider.
   */
  public static void injectSpUserPresence(WaitScreenSession instance, SpUserPresence spUserPresence) {
    instance.spUserPresence = spUserPresence;
  }

  @Override
  public void injectMembers(WaitScreenSession instance) {
    injectSpUserPresence(instance, spUserPresenceProvider.get());
  }
}
