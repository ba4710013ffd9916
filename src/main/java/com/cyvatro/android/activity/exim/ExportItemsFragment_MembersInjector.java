/*
 * Lets Dagger fill the SpAppManager field of an ExportItemsFragment after the fragment has been
 * constructed.
 */
package com.cyvatro.android.activity.exim;

import com.cyvatro.android.core.SpAppManager;

import dagger.MembersInjector;

public abstract class ExportItemsFragment_MembersInjector implements MembersInjector<ExportItemsFragment> {
  public static void injectSpAppManager(ExportItemsFragment instance, SpAppManager spAppManager) {
    instance.spAppManager = spAppManager;
  }
}
