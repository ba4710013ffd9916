/*
 * Field injection for FrwActivity_2, whose only dependency is a FrwInvoker written directly into
 * its frwInvoker field.
 */
package com.cyvatro.android.activity.frw;

import dagger.MembersInjector;

public abstract class FrwActivity_2_MembersInjector implements MembersInjector<FrwActivity_2> {
  public static void injectFrwInvoker(FrwActivity_2 instance, FrwInvoker frwInvoker) {
    instance.frwInvoker = frwInvoker;
  }
}
