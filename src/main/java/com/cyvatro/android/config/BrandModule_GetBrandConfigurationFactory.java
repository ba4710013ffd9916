/*
 * Exposes BrandModule's getBrandConfiguration as a Dagger Provider. Both get() and the static
 * helper call the module again on every call, and nothing is cached here.
 */
package com.cyvatro.android.config;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class BrandModule_GetBrandConfigurationFactory implements Provider<BrandConfiguration> {
  public final BrandModule module;

  public BrandModule_GetBrandConfigurationFactory(BrandModule module) {
    this.module = module;
  }

  @Override
  public BrandConfiguration get() {
    return getBrandConfiguration(module);
  }

  public static BrandModule_GetBrandConfigurationFactory create(BrandModule module) {
    return new BrandModule_GetBrandConfigurationFactory(module);
  }

  public static BrandConfiguration getBrandConfiguration(BrandModule instance) {
    // If the module returns null, checkNotNullFromProvides throws NullPointerException, so callers
    // never receive a null configuration.
    return Preconditions.checkNotNullFromProvides(instance.getBrandConfiguration());
  }
}
