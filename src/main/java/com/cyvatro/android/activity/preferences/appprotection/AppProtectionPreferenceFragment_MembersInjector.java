/*
 * Static injectors that each write one dependency straight into a field of an
 * AppProtectionPreferenceFragment. Those fields must be visible from this package. The calls have
 * to run before the fragment first reads connection, spAppManager, settingsPref or
 * unlockDatabaseDialogs, because no method checks for null.
 */
package com.cyvatro.android.activity.preferences.appprotection;

import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.misc.Connection;
import com.cyvatro.android.unlockdatabasehelper.UnlockDatabaseDialogsNoUnlocklib;

import dagger.MembersInjector;

/**
 * Holds only static methods and is declared abstract, so it is used without an instance and needs
 * no injectMembers body.
 */
public abstract class AppProtectionPreferenceFragment_MembersInjector implements MembersInjector<AppProtectionPreferenceFragment> {
  public static void injectConnection(AppProtectionPreferenceFragment instance,
      Connection connection) {
    instance.connection = connection;
  }

  public static void injectSpAppManager(AppProtectionPreferenceFragment instance,
      SpAppManager spAppManager) {
    instance.spAppManager = spAppManager;
  }

  public static void injectSettingsPref(AppProtectionPreferenceFragment instance,
      SettingsPref settingsPref) {
    instance.settingsPref = settingsPref;
  }

  public static void injectUnlockDatabaseDialogs(AppProtectionPreferenceFragment instance,
      UnlockDatabaseDialogsNoUnlocklib unlockDatabaseDialogs) {
    instance.unlockDatabaseDialogs = unlockDatabaseDialogs;
  }
}
