/*
 * Static setters that each write one injected dependency into FabService's package-visible fields
 * and do nothing else, so their call order does not matter.
 */
package com.cyvatro.android.fab;

import android.app.AlarmManager;

import androidx.core.app.NotificationManagerCompat;

import dagger.MembersInjector;

public abstract class FabService_MembersInjector implements MembersInjector<FabService> {
  public static void injectAlarmManager(FabService instance, AlarmManager alarmManager) {
    instance.alarmManager = alarmManager;
  }

  public static void injectNotificationManager(FabService instance,
      NotificationManagerCompat notificationManager) {
    instance.notificationManager = notificationManager;
  }

  public static void injectFloatingButton(FabService instance, FloatingButton floatingButton) {
    instance.floatingButton = floatingButton;
  }
}
