package com.cyvatro.android.unlockdatabasehelper;

import dagger.internal.Provider;

/**
 * Stateless factory: create() always returns the one shared holder instance, while get() builds a
 * new TfaFlow on every call.
 */
public final class TfaFlow_Factory implements Provider<TfaFlow> {
  @Override
  public TfaFlow get() {
    TfaFlow instance = newInstance();
    return instance;
  }

  public static TfaFlow_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TfaFlow newInstance() {
    return new TfaFlow();
  }

  public static final class InstanceHolder {
    public static final TfaFlow_Factory INSTANCE = new TfaFlow_Factory();

    private InstanceHolder() {
    }
  }
}
