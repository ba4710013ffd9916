/*
 * Supplies the FrwInvoker binding through Dagger by passing a StickyFrwInvoker from implProvider
 * to BrandModule's provideFrwInvoker. Every get() call asks both implProvider and the module
 * again.
 */
package com.cyvatro.android.config;

import com.cyvatro.android.activity.frw.FrwInvoker;
import com.cyvatro.android.activity.frw.StickyFrwInvoker;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class BrandModule_ProvideFrwInvokerFactory implements Provider<FrwInvoker> {
  public final BrandModule module;

  public final Provider<StickyFrwInvoker> implProvider;

  public BrandModule_ProvideFrwInvokerFactory(BrandModule module,
      Provider<StickyFrwInvoker> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public FrwInvoker get() {
    // Instance reuse depends only on implProvider's scoping, because nothing is stored in this
    // class.
    return provideFrwInvoker(module, implProvider.get());
  }

  public static BrandModule_ProvideFrwInvokerFactory create(BrandModule module,
      Provider<StickyFrwInvoker> implProvider) {
    return new BrandModule_ProvideFrwInvokerFactory(module, implProvider);
  }

  public static FrwInvoker provideFrwInvoker(BrandModule instance, StickyFrwInvoker impl) {
    // If the module returns null, checkNotNullFromProvides throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideFrwInvoker(impl));
  }
}
