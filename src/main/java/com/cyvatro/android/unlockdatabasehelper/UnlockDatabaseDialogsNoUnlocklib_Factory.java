/*
 * Dagger factory for UnlockDatabaseDialogsNoUnlocklib. The constructor or create() stores the
 * single TfaFlow provider. get() builds an instance with the empty constructor and then sets its
 * tfaFlow field through the members injector.
 */
package com.cyvatro.android.unlockdatabasehelper;

import dagger.internal.Provider;

public final class UnlockDatabaseDialogsNoUnlocklib_Factory implements Provider<UnlockDatabaseDialogsNoUnlocklib> {
  public final Provider<TfaFlow> tfaFlowProvider;

  public UnlockDatabaseDialogsNoUnlocklib_Factory(Provider<TfaFlow> tfaFlowProvider) {
    this.tfaFlowProvider = tfaFlowProvider;
  }

  @Override
  public UnlockDatabaseDialogsNoUnlocklib get() {
    UnlockDatabaseDialogsNoUnlocklib instance = newInstance();
    // Until this line the tfaFlow field is unset. start() needs it when TFA is on and no key was
    // supplied.
    UnlockDatabaseDialogsNoUnlocklib_MembersInjector.injectTfaFlow(instance, tfaFlowProvider.get());
    return instance;
  }

  public static UnlockDatabaseDialogsNoUnlocklib_Factory create(
      Provider<TfaFlow> tfaFlowProvider) {
    return new UnlockDatabaseDialogsNoUnlocklib_Factory(tfaFlowProvider);
  }

  public static UnlockDatabaseDialogsNoUnlocklib newInstance() {
    return new UnlockDatabaseDialogsNoUnlocklib();
  }
}
