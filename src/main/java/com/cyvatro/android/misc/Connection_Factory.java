/*
 * Builds Connection instances for dependency injection. get constructs one with an Application
 * from contextProvider, then sets its context field from contextInjectProvider, so each call
 * yields a new, fully injected instance. The two providers are queried separately and could supply
 * different objects. create and newInstance expose each step statically.
 */
package com.cyvatro.android.misc;

import android.app.Application;

import dagger.internal.Provider;

public final class Connection_Factory implements Provider<Connection> {
  public final Provider<Application> contextProvider;

  public final Provider<Application> contextInjectProvider;

  public Connection_Factory(Provider<Application> contextProvider,
      Provider<Application> contextInjectProvider) {
    this.contextProvider = contextProvider;
    this.contextInjectProvider = contextInjectProvider;
  }

  @Override
  public Connection get() {
    Connection instance = newInstance(contextProvider.get());
    Connection_MembersInjector.injectContext(instance, contextInjectProvider.get());
    return instance;
  }

  public static Connection_Factory create(Provider<Application> contextProvider,
      Provider<Application> contextInjectProvider) {
    return new Connection_Factory(contextProvider, contextInjectProvider);
  }

  public static Connection newInstance(Application context) {
    return new Connection(context);
  }
}
