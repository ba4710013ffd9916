package com.cyvatro.android.core.async;

import com.cyvatro.android.core.SpUserPresence;

import unnamed.Provider3;
import unnamed.rl2;

public final class WaitScreenSession_MembersInjector implements rl2<WaitScreenSession> {
  private final Provider3<SpUserPresence> spUserPresenceProvider;

  private WaitScreenSession_MembersInjector(Provider3<SpUserPresence> spUserPresenceProvider) {
    this.spUserPresenceProvider = spUserPresenceProvider;
  }

  public static rl2<WaitScreenSession> create(
      Provider3<SpUserPresence> spUserPresenceProvider) {
    return new WaitScreenSession_MembersInjector(spUserPresenceProvider);
  }

  public static void injectSpUserPresence(WaitScreenSession instance, SpUserPresence spUserPresence) {
    instance.spUserPresence = spUserPresence;
  }

  @Override
  public void injectMembers(WaitScreenSession instance) {
    injectSpUserPresence(instance, spUserPresenceProvider.get());
  }
}
