/*
 * Static setters for BaseAccountPreferencesFragment's two fields. They accept Object and cast it,
 * so passing any other type throws ClassCastException.
 */
package com.cyvatro.android.activity.preferences;

import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.spc.SpcManager;

import dagger.MembersInjector;

public abstract class BaseAccountPreferencesFragment_MembersInjector implements MembersInjector<BaseAccountPreferencesFragment> {
  public static void injectSpAppManager(Object instance, SpAppManager spAppManager) {
    ((BaseAccountPreferencesFragment) instance).spAppManager = spAppManager;
  }

  public static void injectSpcManager(Object instance, SpcManager spcManager) {
    ((BaseAccountPreferencesFragment) instance).spcManager = spcManager;
  }
}
