/*
 * Provider that builds AccountsController. Each get call runs the no-argument constructor, then
 * sets the application and item-manager fields from the two held providers, so a returned instance
 * is always fully injected.
 */
package com.cyvatro.android.accounts;

import android.app.Application;

import com.cyvatro.android.core.data.SpItemManager;

import dagger.internal.Provider;

public final class AccountsController_Factory implements Provider<AccountsController> {
  public final Provider<Application> contextProvider;

  public final Provider<SpItemManager> spItemManagerProvider;

  public AccountsController_Factory(Provider<Application> contextProvider,
      Provider<SpItemManager> spItemManagerProvider) {
    this.contextProvider = contextProvider;
    this.spItemManagerProvider = spItemManagerProvider;
  }

  /**
   * Each call creates a separate controller, and nothing here caches the result.
   */
  @Override
  public AccountsController get() {
    AccountsController instance = newInstance();
    AccountsController_MembersInjector.injectContext(instance, contextProvider.get());
    AccountsController_MembersInjector.injectSpItemManager(instance, spItemManagerProvider.get());
    return instance;
  }

  public static AccountsController_Factory create(
      Provider<Application> contextProvider, Provider<SpItemManager> spItemManagerProvider) {
    return new AccountsController_Factory(contextProvider, spItemManagerProvider);
  }

  public static AccountsController newInstance() {
    return new AccountsController();
  }
}
