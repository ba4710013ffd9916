/*
 * Sets the two dependency fields of an EndingLicenseCheck. Each setter takes Object and casts it,
 * so an argument of any other type fails with ClassCastException.
 */
package com.cyvatro.android.activity.unlock;

import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.preferences.SettingsPref;

import dagger.MembersInjector;

public abstract class EndingLicenseCheck_MembersInjector implements MembersInjector<EndingLicenseCheck> {
  public static void injectSettingsPref(Object instance, SettingsPref settingsPref) {
    ((EndingLicenseCheck) instance).settingsPref = settingsPref;
  }

  public static void injectSpAppManager(Object instance, SpAppManager spAppManager) {
    ((EndingLicenseCheck) instance).spAppManager = spAppManager;
  }
}
