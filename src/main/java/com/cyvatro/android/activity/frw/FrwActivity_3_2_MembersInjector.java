/*
 * Field injection for FrwActivity_3_2, setting its Connection, FrwCreateController and invoker
 * fields.
 */
package com.cyvatro.android.activity.frw;

import com.cyvatro.android.misc.Connection;

import dagger.MembersInjector;

public abstract class FrwActivity_3_2_MembersInjector implements MembersInjector<FrwActivity_3_2> {
  public static void injectConnection(FrwActivity_3_2 instance, Connection connection) {
    instance.connection = connection;
  }

  public static void injectFrwCreateController(FrwActivity_3_2 instance,
      FrwCreateController frwCreateController) {
    instance.frwCreateController = frwCreateController;
  }

  /**
   * Here the invoker parameter is typed StickyFrwInvoker rather than the FrwInvoker that the
   * sibling injectors take.
   */
  public static void injectFrwInvoker(FrwActivity_3_2 instance, StickyFrwInvoker frwInvoker) {
    instance.frwInvoker = frwInvoker;
  }
}
