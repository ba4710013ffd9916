/*
 * Provider for DwmNotEnabledWorkflow, which has no dependencies. create() hands out one shared
 * factory from a holder class that the JVM loads on first use, while get() still builds a new
 * workflow on each call.
 */
package com.cyvatro.android.activity.dwm;

import dagger.internal.Provider;

public final class DwmNotEnabledWorkflow_Factory implements Provider<DwmNotEnabledWorkflow> {
  @Override public DwmNotEnabledWorkflow get() {
    return newInstance();
  }

  public static DwmNotEnabledWorkflow_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DwmNotEnabledWorkflow newInstance() {
    return new DwmNotEnabledWorkflow();
  }

  public static final class InstanceHolder {
    public static final DwmNotEnabledWorkflow_Factory INSTANCE = new DwmNotEnabledWorkflow_Factory();

    private InstanceHolder() {
    }
  }
}
