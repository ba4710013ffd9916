/*
 * Static setters that assign an SpAppManager and a SharedItemManager to the matching fields of an
 * ExportUtils instance; each call writes one field and returns nothing.
 */
package com.cyvatro.android.misc;

import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.spsl.SharedItemManager;

import dagger.MembersInjector;

public abstract class ExportUtils_MembersInjector implements MembersInjector<ExportUtils> {
  public static void injectSpAppManager(ExportUtils instance, SpAppManager spAppManager) {
    instance.spAppManager = spAppManager;
  }

  public static void injectSharedItemManager(ExportUtils instance,
      SharedItemManager sharedItemManager) {
    instance.sharedItemManager = sharedItemManager;
  }
}
