/*
 * Field injection for FrwCheckDelegate, which receives an SpAppManager, a FrwInvoker and a
 * SettingsPref. Each method assigns one argument to the matching field and does nothing else, so
 * all three must be called before the delegate is used.
 */
package com.cyvatro.android.activity.frw;

import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.preferences.SettingsPref;

import dagger.MembersInjector;

public abstract class FrwCheckDelegate_MembersInjector implements MembersInjector<FrwCheckDelegate> {
  public static void injectSpAppManager(FrwCheckDelegate instance, SpAppManager spAppManager) {
    instance.spAppManager = spAppManager;
  }

  public static void injectFrwInvoker(FrwCheckDelegate instance, FrwInvoker frwInvoker) {
    instance.frwInvoker = frwInvoker;
  }

  public static void injectSettingsPref(FrwCheckDelegate instance, SettingsPref settingsPref) {
    instance.settingsPref = settingsPref;
  }
}
