/*
 * Abstract, so it is never instantiated. The static helper asks AndroidModule for the PowerManager
 * and throws NullPointerException on a null result.
 */
package com.cyvatro.android.di;

import android.os.PowerManager;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public abstract class AndroidModule_GetPowerManagerFactory implements Provider<PowerManager> {
  public static PowerManager getPowerManager(AndroidModule module) {
    return Preconditions.checkNotNullFromProvides(module.getPowerManager());
  }
}
