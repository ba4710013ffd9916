/*
 * Dagger provider that builds a new FaviconRepository on every get(). It passes the Application
 * the wrapped provider returns at that moment, while newInstance builds directly from a given
 * Application.
 */
package com.cyvatro.android.misc.favicons;

import android.app.Application;

import dagger.internal.Provider;

public final class FaviconRepository_Factory implements Provider<FaviconRepository> {
  public final Provider<Application> contextProvider;

  public FaviconRepository_Factory(Provider<Application> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FaviconRepository get() {
    return newInstance(contextProvider.get());
  }

  public static FaviconRepository_Factory create(Provider<Application> contextProvider) {
    return new FaviconRepository_Factory(contextProvider);
  }

  public static FaviconRepository newInstance(Application context) {
    return new FaviconRepository(context);
  }
}
