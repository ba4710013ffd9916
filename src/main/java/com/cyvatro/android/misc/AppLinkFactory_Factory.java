/*
 * Dagger provider that creates an AppLinkFactory with its no-argument constructor and then sets
 * its context and SpcManager fields through AppLinkFactory_MembersInjector. Each get call builds a
 * new instance and takes a value from both providers, so any scoping lies in the providers passed
 * to create.
 */
package com.cyvatro.android.misc;

import android.app.Application;

import com.cyvatro.android.spc.SpcManager;

import dagger.internal.Provider;

public final class AppLinkFactory_Factory implements Provider<AppLinkFactory> {
  public final Provider<Application> contextProvider;

  public final Provider<SpcManager> spcManagerProvider;

  public AppLinkFactory_Factory(Provider<Application> contextProvider,
      Provider<SpcManager> spcManagerProvider) {
    this.contextProvider = contextProvider;
    this.spcManagerProvider = spcManagerProvider;
  }

  @Override
  public AppLinkFactory get() {
    // Fields are injected after construction, so they stay unset until get returns.
    AppLinkFactory instance = newInstance();
    AppLinkFactory_MembersInjector.injectContext(instance, contextProvider.get());
    AppLinkFactory_MembersInjector.injectSpcManager(instance, spcManagerProvider.get());
    return instance;
  }

  public static AppLinkFactory_Factory create(Provider<Application> contextProvider,
      Provider<SpcManager> spcManagerProvider) {
    return new AppLinkFactory_Factory(contextProvider, spcManagerProvider);
  }

  public static AppLinkFactory newInstance() {
    return new AppLinkFactory();
  }
}
