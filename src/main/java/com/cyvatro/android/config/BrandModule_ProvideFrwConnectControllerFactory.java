/*
 * Supplies the FrwConnectController binding through Dagger. It obtains a
 * FrwConnectWithUpgradeController from implProvider and lets BrandModule's
 * provideFrwConnectController choose what is returned for the interface type.
 */
package com.cyvatro.android.config;

import com.cyvatro.android.activity.frw.FrwConnectController;
import com.cyvatro.android.activity.frw.FrwConnectWithUpgradeController;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class BrandModule_ProvideFrwConnectControllerFactory implements Provider<FrwConnectController> {
  public final BrandModule module;

  public final Provider<FrwConnectWithUpgradeController> implProvider;

  public BrandModule_ProvideFrwConnectControllerFactory(BrandModule module,
      Provider<FrwConnectWithUpgradeController> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public FrwConnectController get() {
    // Resolves the dependency before calling the module, so any failure inside implProvider
    // surfaces here before the module method runs.
    return provideFrwConnectController(module, implProvider.get());
  }

  public static BrandModule_ProvideFrwConnectControllerFactory create(BrandModule module,
      Provider<FrwConnectWithUpgradeController> implProvider) {
    return new BrandModule_ProvideFrwConnectControllerFactory(module, implProvider);
  }

  /**
   * Static entry point for callers that already hold the controller; the module call itself is
   * identical to the one get() makes.
   */
  public static FrwConnectController provideFrwConnectController(BrandModule instance,
      FrwConnectWithUpgradeController impl) {
    // A null return from the module throws NullPointerException instead of being handed on.
    return Preconditions.checkNotNullFromProvides(instance.provideFrwConnectController(impl));
  }
}
