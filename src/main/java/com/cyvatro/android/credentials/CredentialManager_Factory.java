/*
 * Builds CredentialManager objects for Dagger from four providers. create stores the providers;
 * get pulls one value from each, casts it to the matching parameter type and hands all four to
 * newInstance, which calls the CredentialManager constructor. newInstance can also be called
 * directly with objects that are already built.
 */
package com.cyvatro.android.credentials;

import com.cyvatro.android.autofill.apptools.PkgInfoManager;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.data.SpItemManager;

import unnamed.LoginSaver;
import dagger.internal.Provider;

public final class CredentialManager_Factory implements Provider {
  private final Provider spAppManagerProvider;

  private final Provider accountsControllerProvider;

  private final Provider pkgInfoManagerProvider;

  private final Provider spItemManagerProvider;

  /**
   * Private, so instances come only through create. The four arguments keep the same order here as
   * in create and newInstance: spAppManager, accountsController, pkgInfoManager, spItemManager.
   */
  private CredentialManager_Factory(Provider spAppManagerProvider,
      Provider accountsControllerProvider, Provider pkgInfoManagerProvider,
      Provider spItemManagerProvider) {
    this.spAppManagerProvider = spAppManagerProvider;
    this.accountsControllerProvider = accountsControllerProvider;
    this.pkgInfoManagerProvider = pkgInfoManagerProvider;
    this.spItemManagerProvider = spItemManagerProvider;
  }

  public static CredentialManager_Factory create(Provider spAppManagerProvider,
      Provider accountsControllerProvider, Provider pkgInfoManagerProvider,
      Provider spItemManagerProvider) {
    return new CredentialManager_Factory(spAppManagerProvider, accountsControllerProvider, pkgInfoManagerProvider, spItemManagerProvider);
  }

  public static CredentialManager newInstance(SpAppManager spAppManager,
      LoginSaver accountsController, PkgInfoManager pkgInfoManager,
      SpItemManager spItemManager) {
    return new CredentialManager(spAppManager, accountsController, pkgInfoManager, spItemManager);
  }

  @Override
  public CredentialManager get() {
    // Each call asks every provider again and constructs a new CredentialManager. If a provider
    // yields the wrong type, that argument's cast throws ClassCastException before the constructor
    // runs.
    return newInstance((SpAppManager)spAppManagerProvider.get(), (LoginSaver)accountsControllerProvider.get(), (PkgInfoManager)pkgInfoManagerProvider.get(), (SpItemManager)spItemManagerProvider.get());
  }
}
