/*
 * Field injection for FrwActivity_3_1, whose only dependency is a FrwInvoker written directly into
 * its frwInvoker field.
 */
package com.cyvatro.android.activity.frw;

import dagger.MembersInjector;

public abstract class FrwActivity_3_1_MembersInjector implements MembersInjector<FrwActivity_3_1> {
  public static void injectFrwInvoker(FrwActivity_3_1 instance, FrwInvoker frwInvoker) {
    instance.frwInvoker = frwInvoker;
  }
}
