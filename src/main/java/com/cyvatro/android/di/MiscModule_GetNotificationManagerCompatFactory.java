/*
 * Supplies the NotificationManagerCompat binding by calling the module's provider method with the
 * Application, and rejects a null result through Dagger's Preconditions check.
 */
package com.cyvatro.android.di;

import android.app.Application;

import androidx.core.app.NotificationManagerCompat;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public abstract class MiscModule_GetNotificationManagerCompatFactory implements Provider<NotificationManagerCompat> {
  public static NotificationManagerCompat getNotificationManagerCompat(MiscModule instance,
      Application context) {
    return Preconditions.checkNotNullFromProvides(instance.getNotificationManagerCompat(context));
  }
}
