/*
 * Dagger-style provider that builds a new SettingsPref from the Application supplied by
 * appContextProvider on each get() call. create wraps a provider, and newInstance calls the
 * constructor directly.
 */
package com.cyvatro.android.core.preferences;

import android.app.Application;

import dagger.internal.Provider;

public final class SettingsPref_Factory implements Provider {
  private final Provider appContextProvider;

  private SettingsPref_Factory(Provider appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public SettingsPref get() {
    // The unchecked cast throws ClassCastException if the provider yields something other than an
    // Application.
    return newInstance((Application) appContextProvider.get());
  }

  public static SettingsPref_Factory create(Provider appContextProvider) {
    return new SettingsPref_Factory(appContextProvider);
  }

  public static SettingsPref newInstance(Application appContext) {
    return new SettingsPref(appContext);
  }
}
