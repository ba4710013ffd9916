/*
 * Static setters that write the context and SpcManager fields of an AppLinkFactory;
 * AppLinkFactory_Factory calls them right after construction.
 */
package com.cyvatro.android.misc;

import android.app.Application;

import com.cyvatro.android.spc.SpcManager;

import dagger.MembersInjector;

public abstract class AppLinkFactory_MembersInjector implements MembersInjector<AppLinkFactory> {
  public static void injectContext(AppLinkFactory instance, Application context) {
    instance.context = context;
  }

  public static void injectSpcManager(AppLinkFactory instance, SpcManager spcManager) {
    instance.spcManager = spcManager;
  }
}
