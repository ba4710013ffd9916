/*
 * Gives the dependency injection framework a static hook that writes the supplied SettingsPref
 * into the activity's field without any null check.
 */
package com.cyvatro.android.activity.notifications;

import com.cyvatro.android.core.preferences.SettingsPref;

import dagger.MembersInjector;

public abstract class EnableNotificationActivity_MembersInjector implements MembersInjector<EnableNotificationActivity> {
  public static void injectSettingsPref(EnableNotificationActivity instance,
      SettingsPref settingsPref) {
    instance.settingsPref = settingsPref;
  }
}
