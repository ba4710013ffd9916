/*
 * Creates FrwCreateController, which has no dependencies. create returns one shared factory held
 * in a lazily loaded holder class, while get builds a new controller on each call.
 */
package com.cyvatro.android.activity.frw;

import dagger.internal.Provider;

public final class FrwCreateController_Factory implements Provider<FrwCreateController> {
  @Override
  public FrwCreateController get() {
    return newInstance();
  }

  public static FrwCreateController_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FrwCreateController newInstance() {
    return new FrwCreateController();
  }

  private static final class InstanceHolder {
    private static final FrwCreateController_Factory INSTANCE = new FrwCreateController_Factory();
  }
}
