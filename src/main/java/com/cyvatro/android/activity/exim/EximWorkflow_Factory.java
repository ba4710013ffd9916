/*
 * Supplies EximWorkflow objects through Dagger's Provider interface. Each get call builds a new
 * EximWorkflow and sets no fields on it.
 */
package com.cyvatro.android.activity.exim;

import dagger.internal.Provider;

public final class EximWorkflow_Factory implements Provider<EximWorkflow> {
  @Override
  public EximWorkflow get() {
    return newInstance();
  }

  public static EximWorkflow_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static EximWorkflow newInstance() {
    return new EximWorkflow();
  }

  /**
   * The nested holder class means INSTANCE is created only when create first reads it, and then
   * reused.
   */
  public static final class InstanceHolder {
    public static final EximWorkflow_Factory INSTANCE = new EximWorkflow_Factory();

    private InstanceHolder() {}
  }
}
