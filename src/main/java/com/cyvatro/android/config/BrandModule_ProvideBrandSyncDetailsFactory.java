/*
 * Supplies the BrandSyncDetails binding through Dagger. It takes a StickySyncDetails from
 * implProvider and passes it to BrandModule's provideBrandSyncDetails, which decides what is
 * returned.
 */
package com.cyvatro.android.config;

import com.cyvatro.android.sync.BrandSyncDetails;
import com.cyvatro.android.sync.StickySyncDetails;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class BrandModule_ProvideBrandSyncDetailsFactory implements Provider<BrandSyncDetails> {
  public final BrandModule module;

  public final Provider<StickySyncDetails> implProvider;

  public BrandModule_ProvideBrandSyncDetailsFactory(BrandModule module,
      Provider<StickySyncDetails> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public BrandSyncDetails get() {
    // Calls implProvider.get() on every call. Whether that yields a fresh StickySyncDetails or a
    // shared one depends on how that provider was scoped.
    return provideBrandSyncDetails(module, implProvider.get());
  }

  public static BrandModule_ProvideBrandSyncDetailsFactory create(BrandModule module,
      Provider<StickySyncDetails> implProvider) {
    return new BrandModule_ProvideBrandSyncDetailsFactory(module, implProvider);
  }

  /**
   * The static form lets callers that already hold a StickySyncDetails skip the provider.
   */
  public static BrandSyncDetails provideBrandSyncDetails(BrandModule instance,
      StickySyncDetails impl) {
    // A null result from the module throws NullPointerException rather than reaching the caller.
    return Preconditions.checkNotNullFromProvides(instance.provideBrandSyncDetails(impl));
  }
}
