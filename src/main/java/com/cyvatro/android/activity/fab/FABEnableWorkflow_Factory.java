/*
 * Dagger provider for FABEnableWorkflow, which needs no dependencies. InstanceHolder lazily holds
 * one shared factory, but every get() call still builds a new workflow.
 */
package com.cyvatro.android.activity.fab;

import dagger.internal.Provider;

public final class FABEnableWorkflow_Factory implements Provider {
  @Override
  public FABEnableWorkflow get() {
    return newInstance();
  }

  public static FABEnableWorkflow_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FABEnableWorkflow newInstance() {
    return new FABEnableWorkflow();
  }

  public static final class InstanceHolder {
    public static final FABEnableWorkflow_Factory INSTANCE = new FABEnableWorkflow_Factory();

    private InstanceHolder() {
    }
  }
}
