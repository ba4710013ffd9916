/*
 * Static setters that write each dependency straight into the matching StickySyncDetails field.
 * StickySyncDetails_Factory.get() calls all three right after construction, and each call
 * overwrites whatever value the field held.
 */
package com.cyvatro.android.sync;

import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.spc.SpcManager;

import dagger.MembersInjector;

public abstract class StickySyncDetails_MembersInjector implements MembersInjector<StickySyncDetails> {
  public static void injectSettingsPref(StickySyncDetails instance, SettingsPref settingsPref) {
    instance.settingsPref = settingsPref;
  }

  public static void injectSpAppManager(StickySyncDetails instance, SpAppManager spAppManager) {
    instance.spAppManager = spAppManager;
  }

  public static void injectSpcManager(StickySyncDetails instance, SpcManager spcManager) {
    instance.spcManager = spcManager;
  }
}
