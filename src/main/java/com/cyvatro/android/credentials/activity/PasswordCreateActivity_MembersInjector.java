/*
 * Wires credentialManager, syncManager and spAppManager into a PasswordCreateActivity. create
 * stores three providers. The typed injectMembers reads each one once and assigns through the
 * static helpers. The untyped overload only casts and delegates.
 */
package com.cyvatro.android.credentials.activity;

import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.credentials.CredentialManager;
import com.cyvatro.android.sync.SyncManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class PasswordCreateActivity_MembersInjector implements MembersInjector {
  private final Provider credentialManagerProvider;

  private final Provider syncManagerProvider;

  private final Provider spAppManagerProvider;

  /**
   * Any argument that is not a PasswordCreateActivity throws ClassCastException here.
   */
  public void injectMembers(Object instance) {
    injectMembers((PasswordCreateActivity)instance);
  }

  /**
   * The argument order is credentialManager, syncManager, spAppManager. This differs from the
   * PasskeyCreateActivity injector, where syncManager comes last.
   */
  private PasswordCreateActivity_MembersInjector(Provider credentialManagerProvider,
      Provider syncManagerProvider, Provider spAppManagerProvider) {
    this.credentialManagerProvider = credentialManagerProvider;
    this.syncManagerProvider = syncManagerProvider;
    this.spAppManagerProvider = spAppManagerProvider;
  }

  /**
   * All three parameters are Provider, so a swapped argument still compiles and shows up only as
   * ClassCastException when injectMembers runs.
   */
  public static MembersInjector create(Provider credentialManagerProvider,
      Provider syncManagerProvider, Provider spAppManagerProvider) {
    return new PasswordCreateActivity_MembersInjector(credentialManagerProvider, syncManagerProvider, spAppManagerProvider);
  }

  public static void injectCredentialManager(PasswordCreateActivity instance,
      CredentialManager credentialManager) {
    instance.credentialManager = credentialManager;
  }

  public static void injectSpAppManager(PasswordCreateActivity instance,
      SpAppManager spAppManager) {
    instance.spAppManager = spAppManager;
  }

  public static void injectSyncManager(PasswordCreateActivity instance, SyncManager syncManager) {
    instance.syncManager = syncManager;
  }

  /**
   * syncManager is set between credentialManager and spAppManager. Each call fetches fresh values
   * and overwrites whatever the fields held before.
   */
  public void injectMembers(PasswordCreateActivity instance) {
    injectCredentialManager(instance, (CredentialManager)credentialManagerProvider.get());
    injectSyncManager(instance, (SyncManager)syncManagerProvider.get());
    injectSpAppManager(instance, (SpAppManager)spAppManagerProvider.get());
  }
}
