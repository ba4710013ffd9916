/*
 * Provider for RenewDwmNowWorkflow, which has no dependencies. create() returns one shared factory
 * held in a nested holder class, and get() constructs a new workflow on every call.
 */
package com.cyvatro.android.activity.dwm;

import dagger.internal.Provider;

public final class RenewDwmNowWorkflow_Factory implements Provider<RenewDwmNowWorkflow> {
  @Override public RenewDwmNowWorkflow get() {
    return newInstance();
  }

  public static RenewDwmNowWorkflow_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RenewDwmNowWorkflow newInstance() {
    return new RenewDwmNowWorkflow();
  }

  public static final class InstanceHolder {
    public static final RenewDwmNowWorkflow_Factory INSTANCE = new RenewDwmNowWorkflow_Factory();

    private InstanceHolder() {
    }
  }
}
