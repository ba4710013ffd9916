/*
 * Fills the credentialManager and spAppManager fields of a CyvaTroCredentialProviderService.
 * create captures one provider per field. The typed injectMembers reads one value from each
 * provider and writes it through the static inject helpers, which can also be called alone to set
 * a single field.
 */
package com.cyvatro.android.credentials;

import com.cyvatro.android.core.SpAppManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class CyvaTroCredentialProviderService_MembersInjector implements MembersInjector {
  private final Provider credentialManagerProvider;

  private final Provider spAppManagerProvider;

  /**
   * Untyped entry point. Any instance that is not a CyvaTroCredentialProviderService throws
   * ClassCastException here.
   */
  public void injectMembers(Object instance) {
    injectMembers((CyvaTroCredentialProviderService)instance);
  }

  private CyvaTroCredentialProviderService_MembersInjector(Provider credentialManagerProvider,
      Provider spAppManagerProvider) {
    this.credentialManagerProvider = credentialManagerProvider;
    this.spAppManagerProvider = spAppManagerProvider;
  }

  /**
   * Both parameters share the type Provider, so their order is checked only when the casts in
   * injectMembers run.
   */
  public static MembersInjector create(Provider credentialManagerProvider,
      Provider spAppManagerProvider) {
    return new CyvaTroCredentialProviderService_MembersInjector(credentialManagerProvider, spAppManagerProvider);
  }

  public static void injectCredentialManager(CyvaTroCredentialProviderService instance,
      CredentialManager credentialManager) {
    instance.credentialManager = credentialManager;
  }

  public static void injectSpAppManager(CyvaTroCredentialProviderService instance,
      SpAppManager spAppManager) {
    instance.spAppManager = spAppManager;
  }

  /**
   * credentialManager is written before spAppManager. Each call fetches values from the providers
   * again, so injecting the same service twice overwrites both fields.
   */
  public void injectMembers(CyvaTroCredentialProviderService instance) {
    injectCredentialManager(instance, (CredentialManager)credentialManagerProvider.get());
    injectSpAppManager(instance, (SpAppManager)spAppManagerProvider.get());
  }
}
