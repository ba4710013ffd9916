/*
 * Provides static helpers that assign the shared item manager and the app manager straight into a
 * BaseSync's fields. Both factories call them first on each new CloudSync or LocalSync.
 */
package com.cyvatro.android.sync;

import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.spsl.SharedItemManager;

import dagger.MembersInjector;

public abstract class BaseSync_MembersInjector implements MembersInjector<BaseSync> {
  public static void injectSharedItemManager(BaseSync instance,
      SharedItemManager sharedItemManager) {
    instance.sharedItemManager = sharedItemManager;
  }

  public static void injectSpAppManager(BaseSync instance, SpAppManager spAppManager) {
    instance.spAppManager = spAppManager;
  }
}
