/*
 * Builds FrwConnectWithUpgradeController for the dependency graph. get creates a fresh instance
 * with the no-argument constructor and then injects fields: first the four base-class fields
 * through FrwConnectController_MembersInjector, then the subclass's own FrwSyncController field.
 * Two separate FrwSyncController providers feed the two same-named fields, one declared in each
 * class. get does not cache anything; every call asks each provider again.
 */
package com.cyvatro.android.activity.frw;

import com.cyvatro.android.misc.Connection;
import com.cyvatro.android.spc.SpcManager;

import dagger.internal.Provider;

public final class FrwConnectWithUpgradeController_Factory implements Provider<FrwConnectWithUpgradeController> {
  private final Provider<Connection> connectionProvider;

  private final Provider<FrwInvoker> frwInvokerProvider;

  private final Provider<SpcManager> spcManagerProvider;

  private final Provider<FrwSyncController> frwSyncControllerProvider;

  /**
   * Feeds the subclass's field, while frwSyncControllerProvider feeds the inherited one.
   */
  private final Provider<FrwSyncController> frwSyncControllerProvider2;

  public FrwConnectWithUpgradeController_Factory(Provider<Connection> connectionProvider,
      Provider<FrwInvoker> frwInvokerProvider, Provider<SpcManager> spcManagerProvider,
      Provider<FrwSyncController> frwSyncControllerProvider,
      Provider<FrwSyncController> frwSyncControllerProvider2) {
    this.connectionProvider = connectionProvider;
    this.frwInvokerProvider = frwInvokerProvider;
    this.spcManagerProvider = spcManagerProvider;
    this.frwSyncControllerProvider = frwSyncControllerProvider;
    this.frwSyncControllerProvider2 = frwSyncControllerProvider2;
  }

  @Override
  public FrwConnectWithUpgradeController get() {
    // The no-argument constructor leaves every dependency unset, so the instance is incomplete
    // until the setter calls below finish.
    FrwConnectWithUpgradeController instance = newInstance();
    FrwConnectController_MembersInjector.injectConnection(instance, connectionProvider.get());
    FrwConnectController_MembersInjector.injectFrwInvoker(instance, frwInvokerProvider.get());
    FrwConnectController_MembersInjector.injectSpcManager(instance, spcManagerProvider.get());
    FrwConnectController_MembersInjector.injectFrwSyncController(instance, frwSyncControllerProvider.get());
    FrwConnectWithUpgradeController_MembersInjector.injectFrwSyncController(instance, frwSyncControllerProvider2.get());
    return instance;
  }

  /**
   * Static entry point that takes the same five providers in constructor order.
   */
  public static FrwConnectWithUpgradeController_Factory create(
      Provider<Connection> connectionProvider, Provider<FrwInvoker> frwInvokerProvider,
      Provider<SpcManager> spcManagerProvider,
      Provider<FrwSyncController> frwSyncControllerProvider,
      Provider<FrwSyncController> frwSyncControllerProvider2) {
    return new FrwConnectWithUpgradeController_Factory(connectionProvider, frwInvokerProvider, spcManagerProvider, frwSyncControllerProvider, frwSyncControllerProvider2);
  }

  /**
   * Plain construction with no fields injected.
   */
  public static FrwConnectWithUpgradeController newInstance() {
    return new FrwConnectWithUpgradeController();
  }
}
