/*
 * Lets Dagger fill two fields of an ExportProgressFragment, the EximManager and the SpAppManager,
 * after construction. There is one static method per field, and the methods can run in either
 * order.
 */
package com.cyvatro.android.activity.exim;

import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.exim.EximManager;

import dagger.MembersInjector;

public abstract class ExportProgressFragment_MembersInjector implements MembersInjector<ExportProgressFragment> {
  public static void injectEximManager(ExportProgressFragment instance, EximManager eximManager) {
    instance.eximManager = eximManager;
  }

  public static void injectSpAppManager(ExportProgressFragment instance, SpAppManager spAppManager) {
    instance.spAppManager = spAppManager;
  }
}
