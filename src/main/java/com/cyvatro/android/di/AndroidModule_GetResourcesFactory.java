/*
 * Exposes AndroidModule's getResources as a Dagger Provider. get() delegates to the static helper
 * on every call.
 */
package com.cyvatro.android.di;

import android.content.res.Resources;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AndroidModule_GetResourcesFactory implements Provider<Resources> {
  public final AndroidModule module;

  public AndroidModule_GetResourcesFactory(AndroidModule module) {
    this.module = module;
  }

  @Override
  public Resources get() {
    return getResources(module);
  }

  public static AndroidModule_GetResourcesFactory create(AndroidModule module) {
    return new AndroidModule_GetResourcesFactory(module);
  }

  /**
   * A null Resources from the module throws NullPointerException here.
   */
  public static Resources getResources(AndroidModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getResources());
  }
}
