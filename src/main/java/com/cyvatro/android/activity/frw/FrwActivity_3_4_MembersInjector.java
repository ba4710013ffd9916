/*
 * Field injection for FrwActivity_3_4, which takes the same Connection, FrwInvoker and
 * FrwCreateController as FrwActivity_3_3, plus a FrwSyncController. Each method stores its
 * argument without checks, so a null argument simply leaves that field null.
 */
package com.cyvatro.android.activity.frw;

import com.cyvatro.android.misc.Connection;

import dagger.MembersInjector;

public abstract class FrwActivity_3_4_MembersInjector implements MembersInjector<FrwActivity_3_4> {
  public static void injectConnection(FrwActivity_3_4 instance, Connection connection) {
    instance.connection = connection;
  }

  public static void injectFrwInvoker(FrwActivity_3_4 instance, FrwInvoker frwInvoker) {
    instance.frwInvoker = frwInvoker;
  }

  public static void injectFrwCreateController(FrwActivity_3_4 instance,
      FrwCreateController frwCreateController) {
    instance.frwCreateController = frwCreateController;
  }

  public static void injectFrwSyncController(FrwActivity_3_4 instance,
      FrwSyncController frwSyncController) {
    instance.frwSyncController = frwSyncController;
  }
}
