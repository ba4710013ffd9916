/*
 * Exposes AndroidModule's getApplication as a Dagger Provider. Each get() delegates to the static
 * helper, which calls the module.
 */
package com.cyvatro.android.di;

import android.app.Application;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AndroidModule_GetApplicationFactory implements Provider<Application> {
  public final AndroidModule module;

  public AndroidModule_GetApplicationFactory(AndroidModule module) {
    this.module = module;
  }

  @Override
  public Application get() {
    return getApplication(module);
  }

  public static AndroidModule_GetApplicationFactory create(AndroidModule module) {
    return new AndroidModule_GetApplicationFactory(module);
  }

  /**
   * A null Application from the module throws NullPointerException instead of being returned.
   */
  public static Application getApplication(AndroidModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getApplication());
  }
}
