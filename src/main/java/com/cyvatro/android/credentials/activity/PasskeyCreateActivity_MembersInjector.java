/*
 * Injects credentialManager, spAppManager and syncManager into a PasskeyCreateActivity. create
 * keeps three providers. injectMembers(Object) casts to the activity type before the typed
 * overload pulls one value per provider and writes it through the static inject helpers. Each
 * helper sets one field without touching any provider.
 */
package com.cyvatro.android.credentials.activity;

import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.credentials.CredentialManager;
import com.cyvatro.android.sync.SyncManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class PasskeyCreateActivity_MembersInjector implements MembersInjector {
  private final Provider credentialManagerProvider;

  private final Provider spAppManagerProvider;

  private final Provider syncManagerProvider;

  /**
   * A ClassCastException here means the object passed in is not a PasskeyCreateActivity.
   */
  public void injectMembers(Object instance) {
    injectMembers((PasskeyCreateActivity)instance);
  }

  private PasskeyCreateActivity_MembersInjector(Provider credentialManagerProvider,
      Provider spAppManagerProvider, Provider syncManagerProvider) {
    this.credentialManagerProvider = credentialManagerProvider;
    this.spAppManagerProvider = spAppManagerProvider;
    this.syncManagerProvider = syncManagerProvider;
  }

  /**
   * All three parameters share the type Provider, so swapping two still compiles but fails with
   * ClassCastException at the first injection.
   */
  public static MembersInjector create(Provider credentialManagerProvider,
      Provider spAppManagerProvider, Provider syncManagerProvider) {
    return new PasskeyCreateActivity_MembersInjector(credentialManagerProvider, spAppManagerProvider, syncManagerProvider);
  }

  public static void injectCredentialManager(PasskeyCreateActivity instance,
      CredentialManager credentialManager) {
    instance.credentialManager = credentialManager;
  }

  public static void injectSpAppManager(PasskeyCreateActivity instance, SpAppManager spAppManager) {
    instance.spAppManager = spAppManager;
  }

  public static void injectSyncManager(PasskeyCreateActivity instance, SyncManager syncManager) {
    instance.syncManager = syncManager;
  }

  /**
   * Sets spItemManager straight from the argument. The class keeps no provider of that type, so
   * the caller supplies the object.
   */
  public static void injectSpItemManager(PasskeyCreateActivity instance,
      com.cyvatro.android.core.data.SpItemManager spItemManager) {
    instance.spItemManager = spItemManager;
  }

  /**
   * Providers are read in field order: credentialManager, spAppManager, then syncManager. Repeated
   * calls fetch values again and overwrite the earlier ones.
   */
  public void injectMembers(PasskeyCreateActivity instance) {
    injectCredentialManager(instance, (CredentialManager)credentialManagerProvider.get());
    injectSpAppManager(instance, (SpAppManager)spAppManagerProvider.get());
    injectSyncManager(instance, (SyncManager)syncManagerProvider.get());
  }
}
