/*
 * Exposes AndroidModule's getWifiManager as a Dagger Provider. Each get() asks the module again
 * through the static helper.
 */
package com.cyvatro.android.di;

import android.net.wifi.WifiManager;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AndroidModule_GetWifiManagerFactory implements Provider<WifiManager> {
  public final AndroidModule module;

  public AndroidModule_GetWifiManagerFactory(AndroidModule module) {
    this.module = module;
  }

  @Override
  public WifiManager get() {
    return getWifiManager(module);
  }

  public static AndroidModule_GetWifiManagerFactory create(AndroidModule module) {
    return new AndroidModule_GetWifiManagerFactory(module);
  }

  /**
   * The helper throws NullPointerException if the module returns null.
   */
  public static WifiManager getWifiManager(AndroidModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getWifiManager());
  }
}
