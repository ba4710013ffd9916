/*
 * Adapts DefaultPref construction to Dagger's Provider: create wraps a provider of the
 * Application, and each get builds a new DefaultPref from it.
 */
package com.cyvatro.android.core.preferences;

import android.app.Application;

import dagger.internal.Provider;

public final class DefaultPref_Factory implements Provider{
  private final Provider contextProvider;

  private DefaultPref_Factory(Provider contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DefaultPref get() {
    // The Provider is raw, so its result is cast, and anything other than an Application throws
    // ClassCastException.
    return newInstance((Application) contextProvider.get());
  }

  public static DefaultPref_Factory create(Provider contextProvider) {
    return new DefaultPref_Factory(contextProvider);
  }

  public static DefaultPref newInstance(Application context) {
    return new DefaultPref(context);
  }
}
