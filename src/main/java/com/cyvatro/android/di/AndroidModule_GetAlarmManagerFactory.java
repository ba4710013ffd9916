/*
 * Exposes AndroidModule's getAlarmManager as a Dagger Provider. Each get() asks the module again
 * through the static helper.
 */
package com.cyvatro.android.di;

import android.app.AlarmManager;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AndroidModule_GetAlarmManagerFactory implements Provider<AlarmManager> {
  public final AndroidModule module;

  public AndroidModule_GetAlarmManagerFactory(AndroidModule module) {
    this.module = module;
  }

  @Override
  public AlarmManager get() {
    return getAlarmManager(module);
  }

  public static AndroidModule_GetAlarmManagerFactory create(AndroidModule module) {
    return new AndroidModule_GetAlarmManagerFactory(module);
  }

  /**
   * The helper throws NullPointerException if the module returns null.
   */
  public static AlarmManager getAlarmManager(AndroidModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getAlarmManager());
  }
}
