/*
 * Field injection for FrwActivity_6, storing a FrwInvoker and the FabManager from package unnamed,
 * each by plain assignment.
 */
package com.cyvatro.android.activity.frw;


import dagger.MembersInjector;
import unnamed.FabManager;

public abstract class FrwActivity_6_MembersInjector implements MembersInjector<FrwActivity_6> {
  public static void injectFrwInvoker(FrwActivity_6 instance, FrwInvoker frwInvoker) {
    instance.frwInvoker = frwInvoker;
  }

  public static void injectFabManager(FrwActivity_6 instance, FabManager fabManager) {
    instance.fabManager = fabManager;
  }
}
