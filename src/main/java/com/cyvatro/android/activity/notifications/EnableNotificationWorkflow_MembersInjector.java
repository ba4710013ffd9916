/*
 * Static setters that write a settings preference object and a notification permission request
 * manager into EnableNotificationWorkflow's package-visible fields. Its factory calls them right
 * after construction, and each call overwrites the field with no null check.
 */
package com.cyvatro.android.activity.notifications;

import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.notifications.NotificationPermissionRequestManager;

import dagger.MembersInjector;

public abstract class EnableNotificationWorkflow_MembersInjector implements MembersInjector<EnableNotificationWorkflow> {
  public static void injectSettingsPref(EnableNotificationWorkflow instance,
      SettingsPref settingsPref) {
    instance.settingsPref = settingsPref;
  }

  public static void injectNotificationPermissionRequestManager(
      EnableNotificationWorkflow instance,
      NotificationPermissionRequestManager notificationPermissionRequestManager) {
    instance.notificationPermissionRequestManager = notificationPermissionRequestManager;
  }
}
