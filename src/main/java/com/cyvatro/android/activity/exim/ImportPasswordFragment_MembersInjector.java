/*
 * Lets Dagger fill three fields of an ImportPasswordFragment after construction: the EximManager,
 * the SpcManager and the TfaFlow. Each static method writes exactly one field and checks nothing,
 * so the three methods can run in any order.
 */
package com.cyvatro.android.activity.exim;

import com.cyvatro.android.exim.EximManager;
import com.cyvatro.android.spc.SpcManager;
import com.cyvatro.android.unlockdatabasehelper.TfaFlow;

import dagger.MembersInjector;

public abstract class ImportPasswordFragment_MembersInjector implements MembersInjector<ImportPasswordFragment> {
  public static void injectEximManager(ImportPasswordFragment instance, EximManager eximManager) {
    instance.eximManager = eximManager;
  }

  public static void injectSpcManager(ImportPasswordFragment instance, SpcManager spcManager) {
    instance.spcManager = spcManager;
  }

  public static void injectTfaFlow(ImportPasswordFragment instance, TfaFlow tfaFlow) {
    instance.tfaFlow = tfaFlow;
  }
}
