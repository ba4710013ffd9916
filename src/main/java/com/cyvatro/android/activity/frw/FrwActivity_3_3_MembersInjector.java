/*
 * Field injection for FrwActivity_3_3, assigning its Connection, FrwInvoker and
 * FrwCreateController fields; each method only stores its argument, so calls may come in any
 * order.
 */
package com.cyvatro.android.activity.frw;

import com.cyvatro.android.misc.Connection;

import dagger.MembersInjector;

public abstract class FrwActivity_3_3_MembersInjector implements MembersInjector<FrwActivity_3_3> {
  public static void injectConnection(FrwActivity_3_3 instance, Connection connection) {
    instance.connection = connection;
  }

  public static void injectFrwInvoker(FrwActivity_3_3 instance, FrwInvoker frwInvoker) {
    instance.frwInvoker = frwInvoker;
  }

  public static void injectFrwCreateController(FrwActivity_3_3 instance,
      FrwCreateController frwCreateController) {
    instance.frwCreateController = frwCreateController;
  }
}
