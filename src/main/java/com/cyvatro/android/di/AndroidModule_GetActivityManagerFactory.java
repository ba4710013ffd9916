/*
 * Exposes AndroidModule's getActivityManager as a Dagger Provider. get() and the static helper
 * both call the module on every call and store nothing.
 */
package com.cyvatro.android.di;

import android.app.ActivityManager;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AndroidModule_GetActivityManagerFactory implements Provider<ActivityManager> {
  public final AndroidModule module;

  public AndroidModule_GetActivityManagerFactory(AndroidModule module) {
    this.module = module;
  }

  @Override
  public ActivityManager get() {
    return getActivityManager(module);
  }

  public static AndroidModule_GetActivityManagerFactory create(AndroidModule module) {
    return new AndroidModule_GetActivityManagerFactory(module);
  }

  /**
   * A null ActivityManager from the module throws NullPointerException here.
   */
  public static ActivityManager getActivityManager(AndroidModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getActivityManager());
  }
}
