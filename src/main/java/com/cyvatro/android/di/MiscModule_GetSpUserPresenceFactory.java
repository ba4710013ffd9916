/*
 * Supplies SpUserPresence through Dagger by passing the SpAppManager from spAppManagerProvider to
 * MiscModule's getSpUserPresence. Whether callers share one SpUserPresence depends on the module
 * method and the provider's scoping.
 */
package com.cyvatro.android.di;

import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.SpUserPresence;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class MiscModule_GetSpUserPresenceFactory implements Provider<SpUserPresence> {
  public final MiscModule module;

  public final Provider<SpAppManager> spAppManagerProvider;

  public MiscModule_GetSpUserPresenceFactory(MiscModule module,
      Provider<SpAppManager> spAppManagerProvider) {
    this.module = module;
    this.spAppManagerProvider = spAppManagerProvider;
  }

  @Override
  public SpUserPresence get() {
    // Resolves SpAppManager on every get() before calling the module, so any failure inside that
    // provider surfaces first.
    return getSpUserPresence(module, spAppManagerProvider.get());
  }

  public static MiscModule_GetSpUserPresenceFactory create(MiscModule module,
      Provider<SpAppManager> spAppManagerProvider) {
    return new MiscModule_GetSpUserPresenceFactory(module, spAppManagerProvider);
  }

  /**
   * Static form for callers that already hold an SpAppManager.
   */
  public static SpUserPresence getSpUserPresence(MiscModule instance, SpAppManager spAppManager) {
    // A null return from the module throws NullPointerException instead of reaching the caller.
    return Preconditions.checkNotNullFromProvides(instance.getSpUserPresence(spAppManager));
  }
}
