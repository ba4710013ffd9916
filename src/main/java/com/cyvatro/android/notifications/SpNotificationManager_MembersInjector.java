/*
 * Sets SpNotificationManager's injected context and resources fields by direct assignment, which
 * works because this class shares their package.
 */
package com.cyvatro.android.notifications;

import android.app.Application;
import android.content.res.Resources;

import dagger.MembersInjector;

public abstract class SpNotificationManager_MembersInjector implements MembersInjector<SpNotificationManager> {
  public static void injectContext(SpNotificationManager instance, Application context) {
    instance.context = context;
  }

  public static void injectResources(SpNotificationManager instance, Resources resources) {
    instance.resources = resources;
  }
}
