/*
 * Exposes AndroidModule's getPackageManager as a Dagger Provider. get() and the static helper both
 * call the module again on every call.
 */
package com.cyvatro.android.di;

import android.content.pm.PackageManager;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AndroidModule_GetPackageManagerFactory implements Provider<PackageManager> {
  public final AndroidModule module;

  public AndroidModule_GetPackageManagerFactory(AndroidModule module) {
    this.module = module;
  }

  @Override
  public PackageManager get() {
    return getPackageManager(module);
  }

  public static AndroidModule_GetPackageManagerFactory create(AndroidModule module) {
    return new AndroidModule_GetPackageManagerFactory(module);
  }

  /**
   * If the module yields null, checkNotNullFromProvides throws NullPointerException.
   */
  public static PackageManager getPackageManager(AndroidModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getPackageManager());
  }
}
