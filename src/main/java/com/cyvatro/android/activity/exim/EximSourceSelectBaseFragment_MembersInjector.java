/*
 * Lets Dagger fill the EximManager field of an EximSourceSelectBaseFragment after the fragment has
 * been constructed.
 */
package com.cyvatro.android.activity.exim;

import com.cyvatro.android.exim.EximManager;

import dagger.MembersInjector;

public abstract class EximSourceSelectBaseFragment_MembersInjector implements MembersInjector<EximSourceSelectBaseFragment> {
  public static void injectEximManager(EximSourceSelectBaseFragment instance,
      EximManager eximManager) {
    instance.eximManager = eximManager;
  }
}
