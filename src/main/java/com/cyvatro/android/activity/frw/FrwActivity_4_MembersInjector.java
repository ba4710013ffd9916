/*
 * Field injection for FrwActivity_4, storing its SpAppManager and FrwSyncController; each method
 * is a plain field write with no checks.
 */
package com.cyvatro.android.activity.frw;

import com.cyvatro.android.core.SpAppManager;

import dagger.MembersInjector;

public abstract class FrwActivity_4_MembersInjector implements MembersInjector<FrwActivity_4> {
  public static void injectSpAppManager(FrwActivity_4 instance, SpAppManager spAppManager) {
    instance.spAppManager = spAppManager;
  }

  public static void injectFrwSyncController(FrwActivity_4 instance,
      FrwSyncController frwSyncController) {
    instance.frwSyncController = frwSyncController;
  }
}
