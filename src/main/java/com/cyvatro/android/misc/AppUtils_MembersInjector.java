/*
 * Static setters for each injected field of AppUtils: the context, the SpAppManager provider, the
 * ActivityManager and the AlarmManager. They assign package-private fields directly, so they must
 * stay in the same package as AppUtils; AppUtils_Factory calls all four after constructing an
 * instance.
 */
package com.cyvatro.android.misc;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;

import com.cyvatro.android.core.SpAppManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public abstract class AppUtils_MembersInjector implements MembersInjector<AppUtils> {
  public static void injectContext(AppUtils instance, Application context) {
    instance.context = context;
  }

  public static void injectAppManagerProvider(AppUtils instance,
      Provider<SpAppManager> appManagerProvider) {
    instance.appManagerProvider = appManagerProvider;
  }

  public static void injectActivityManager(AppUtils instance, ActivityManager activityManager) {
    instance.activityManager = activityManager;
  }

  public static void injectAlarmManager(AppUtils instance, AlarmManager alarmManager) {
    instance.alarmManager = alarmManager;
  }
}
