/*
 * Lets Dagger fill two fields of an ImportProgressFragment, the EximManager and the SpAppManager,
 * after construction. There is one static method per field, and the methods can run in either
 * order.
 */
package com.cyvatro.android.activity.exim;

import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.exim.EximManager;

import dagger.MembersInjector;

public abstract class ImportProgressFragment_MembersInjector implements MembersInjector<ImportProgressFragment> {
  public static void injectEximManager(ImportProgressFragment instance, EximManager eximManager) {
    instance.eximManager = eximManager;
  }

  public static void injectSpAppManager(ImportProgressFragment instance,
      SpAppManager spAppManager) {
    instance.spAppManager = spAppManager;
  }
}
