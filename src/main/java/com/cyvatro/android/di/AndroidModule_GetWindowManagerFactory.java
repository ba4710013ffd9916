/*
 * Exposes AndroidModule's getWindowManager as a Dagger Provider. get() and the static helper call
 * the module on every call, with no caching here.
 */
package com.cyvatro.android.di;

import android.view.WindowManager;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AndroidModule_GetWindowManagerFactory implements Provider<WindowManager> {
  public final AndroidModule module;

  public AndroidModule_GetWindowManagerFactory(AndroidModule module) {
    this.module = module;
  }

  @Override
  public WindowManager get() {
    return getWindowManager(module);
  }

  public static AndroidModule_GetWindowManagerFactory create(AndroidModule module) {
    return new AndroidModule_GetWindowManagerFactory(module);
  }

  /**
   * A null WindowManager from the module throws NullPointerException.
   */
  public static WindowManager getWindowManager(AndroidModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getWindowManager());
  }
}
