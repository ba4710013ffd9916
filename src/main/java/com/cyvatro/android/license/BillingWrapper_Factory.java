/*
 * Dagger provider for BillingWrapper. Each call to get asks the stored Application provider for an
 * instance and passes it to newInstance, which runs the injected constructor, so every call yields
 * a new wrapper.
 */
package com.cyvatro.android.license;

import android.app.Application;

import dagger.internal.Provider;

public final class BillingWrapper_Factory implements Provider<BillingWrapper> {
  private final Provider<Application> contextProvider;

  public BillingWrapper_Factory(Provider<Application> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BillingWrapper get() {
    return newInstance(contextProvider.get());
  }

  public static BillingWrapper_Factory create(Provider<Application> contextProvider) {
    return new BillingWrapper_Factory(contextProvider);
  }

  public static BillingWrapper newInstance(Application context) {
    return new BillingWrapper(context);
  }
}
