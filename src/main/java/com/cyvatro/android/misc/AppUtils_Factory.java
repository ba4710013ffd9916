/*
 * Dagger provider for AppUtils that builds it with the no-argument constructor and then fills its
 * four injected fields through AppUtils_MembersInjector. The Application, ActivityManager and
 * AlarmManager are resolved when get is called, but the SpAppManager provider itself is handed
 * over, so AppUtils can obtain that value later.
 */
package com.cyvatro.android.misc;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;

import com.cyvatro.android.core.SpAppManager;

import dagger.internal.Provider;

public final class AppUtils_Factory implements Provider<AppUtils> {
  public final Provider<Application> contextProvider;

  public final Provider<SpAppManager> appManagerProvider;

  public final Provider<ActivityManager> activityManagerProvider;

  public final Provider<AlarmManager> alarmManagerProvider;

  public AppUtils_Factory(Provider<Application> contextProvider,
      Provider<SpAppManager> appManagerProvider,
      Provider<ActivityManager> activityManagerProvider,
      Provider<AlarmManager> alarmManagerProvider) {
    this.contextProvider = contextProvider;
    this.appManagerProvider = appManagerProvider;
    this.activityManagerProvider = activityManagerProvider;
    this.alarmManagerProvider = alarmManagerProvider;
  }

  @Override
  public AppUtils get() {
    AppUtils instance = newInstance();
    AppUtils_MembersInjector.injectContext(instance, contextProvider.get());
    // The provider itself is injected, not its value, which matches the Provider<SpAppManager>
    // field in AppUtils.
    AppUtils_MembersInjector.injectAppManagerProvider(instance, appManagerProvider);
    AppUtils_MembersInjector.injectActivityManager(instance, activityManagerProvider.get());
    AppUtils_MembersInjector.injectAlarmManager(instance, alarmManagerProvider.get());
    return instance;
  }

  /**
   * Each call gives a new factory, and each get on it gives a new AppUtils.
   */
  public static AppUtils_Factory create(Provider<Application> contextProvider,
      Provider<SpAppManager> appManagerProvider,
      Provider<ActivityManager> activityManagerProvider,
      Provider<AlarmManager> alarmManagerProvider) {
    return new AppUtils_Factory(contextProvider, appManagerProvider, activityManagerProvider, alarmManagerProvider);
  }

  public static AppUtils newInstance() {
    return new AppUtils();
  }
}
