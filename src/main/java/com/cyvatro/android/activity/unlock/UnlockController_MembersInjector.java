/*
 * Static setters that store injected dependencies into the controller's package-private fields,
 * which is why they sit in the same package; the factory calls them right after the constructor.
 */
package com.cyvatro.android.activity.unlock;

import android.app.Application;

import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.preferences.DefaultPref;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.spc.SpcManager;

import dagger.MembersInjector;

public abstract class UnlockController_MembersInjector implements MembersInjector<UnlockController> {
  public static void injectContext(UnlockController instance, Application context) {
    instance.context = context;
  }

  public static void injectDefaultPref(UnlockController instance, DefaultPref defaultPref) {
    instance.defaultPref = defaultPref;
  }

  /**
   * Overwrites the field with whatever the second SpAppManager provider supplies.
   */
  public static void injectSpAppManager(UnlockController instance, SpAppManager spAppManager) {
    instance.spAppManager = spAppManager;
  }

  public static void injectSpcManager(UnlockController instance, SpcManager spcManager) {
    instance.spcManager = spcManager;
  }

  public static void injectSettingsPref(UnlockController instance, SettingsPref settingsPref) {
    instance.settingsPref = settingsPref;
  }
}
