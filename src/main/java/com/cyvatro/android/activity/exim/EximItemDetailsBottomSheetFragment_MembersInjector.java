/*
 * Lets Dagger fill the EximManager field of an EximItemDetailsBottomSheetFragment from outside the
 * class, after the fragment has been constructed.
 */
package com.cyvatro.android.activity.exim;

import com.cyvatro.android.exim.EximManager;

import dagger.MembersInjector;

public abstract class EximItemDetailsBottomSheetFragment_MembersInjector implements MembersInjector<EximItemDetailsBottomSheetFragment> {
  public static void injectEximManager(EximItemDetailsBottomSheetFragment instance,
      EximManager eximManager) {
    instance.eximManager = eximManager;
  }
}
