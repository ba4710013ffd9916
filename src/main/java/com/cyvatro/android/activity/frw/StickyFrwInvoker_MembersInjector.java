/*
 * Stores the provider for FrwCreateController on a StickyFrwInvoker, so the controller is only
 * built when it is requested.
 */
package com.cyvatro.android.activity.frw;

import dagger.MembersInjector;

import javax.inject.Provider;

public abstract class StickyFrwInvoker_MembersInjector implements MembersInjector<StickyFrwInvoker> {
  public static void injectFrwCreateController(StickyFrwInvoker instance,
      Provider<FrwCreateController> frwCreateController) {
    instance.frwCreateController = frwCreateController;
  }
}
