/*
 * Builds EnableNotificationWorkflow objects for dependency injection. get() creates a new instance
 * through the no-argument constructor, then fills its two fields from the held providers through
 * the members injector. Each call therefore yields a fresh object and asks each provider once.
 * create() is the static way to wrap the two providers.
 */
package com.cyvatro.android.activity.notifications;

import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.notifications.NotificationPermissionRequestManager;

import dagger.internal.Provider;

public final class EnableNotificationWorkflow_Factory implements Provider<EnableNotificationWorkflow> {
  public final Provider<SettingsPref> settingsPrefProvider;

  public final Provider<NotificationPermissionRequestManager> notificationPermissionRequestManagerProvider;

  public EnableNotificationWorkflow_Factory(Provider<SettingsPref> settingsPrefProvider,
      Provider<NotificationPermissionRequestManager> notificationPermissionRequestManagerProvider) {
    this.settingsPrefProvider = settingsPrefProvider;
    this.notificationPermissionRequestManagerProvider = notificationPermissionRequestManagerProvider;
  }

  @Override
  public EnableNotificationWorkflow get() {
    // Both fields are null right after newInstance(); without the two inject calls, the check
    // method would throw once it reached the preference checks.
    EnableNotificationWorkflow instance = newInstance();
    EnableNotificationWorkflow_MembersInjector.injectSettingsPref(instance, settingsPrefProvider.get());
    EnableNotificationWorkflow_MembersInjector.injectNotificationPermissionRequestManager(instance, notificationPermissionRequestManagerProvider.get());
    return instance;
  }

  public static EnableNotificationWorkflow_Factory create(
      Provider<SettingsPref> settingsPrefProvider,
      Provider<NotificationPermissionRequestManager> notificationPermissionRequestManagerProvider) {
    return new EnableNotificationWorkflow_Factory(settingsPrefProvider, notificationPermissionRequestManagerProvider);
  }

  /**
   * Runs only the constructor, leaving both injected fields unset.
   */
  public static EnableNotificationWorkflow newInstance() {
    return new EnableNotificationWorkflow();
  }
}
