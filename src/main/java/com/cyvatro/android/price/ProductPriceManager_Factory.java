/*
 * Supplies ProductPriceManager objects through constructor injection: get() reads the SpAppManager
 * provider and passes the result to newInstance, which calls the constructor.
 */
package com.cyvatro.android.price;

import com.cyvatro.android.core.SpAppManager;

import dagger.internal.Provider;

public final class ProductPriceManager_Factory implements Provider<ProductPriceManager> {
  public final Provider<SpAppManager> spAppManagerProvider;

  public ProductPriceManager_Factory(Provider<SpAppManager> spAppManagerProvider) {
    this.spAppManagerProvider = spAppManagerProvider;
  }

  @Override
  public ProductPriceManager get() {
    // Each call builds a new object; this factory keeps no cached instance.
    return newInstance(spAppManagerProvider.get());
  }

  public static ProductPriceManager_Factory create(Provider<SpAppManager> spAppManagerProvider) {
    return new ProductPriceManager_Factory(spAppManagerProvider);
  }

  public static ProductPriceManager newInstance(SpAppManager spAppManager) {
    return new ProductPriceManager(spAppManager);
  }
}
