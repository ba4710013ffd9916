/*
 * Sets Connection's package-private context field directly, after construction, for dependency
 * injection.
 */
package com.cyvatro.android.misc;

import android.app.Application;

import dagger.MembersInjector;

public abstract class Connection_MembersInjector implements MembersInjector<Connection> {

  public static void injectContext(Connection instance, Application context) {
    instance.context = context;
  }
}
