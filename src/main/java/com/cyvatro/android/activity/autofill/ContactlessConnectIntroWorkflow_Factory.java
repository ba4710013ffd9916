/*
 * Factory for ContactlessConnectIntroWorkflow. create always returns the one shared factory held
 * by a nested holder class, while get builds a new workflow on each call.
 */
package com.cyvatro.android.activity.autofill;

import dagger.internal.Provider;

public final class ContactlessConnectIntroWorkflow_Factory implements Provider<ContactlessConnectIntroWorkflow> {
  @Override
  public ContactlessConnectIntroWorkflow get() {
    return newInstance();
  }

  public static ContactlessConnectIntroWorkflow_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ContactlessConnectIntroWorkflow newInstance() {
    return new ContactlessConnectIntroWorkflow();
  }

  public static final class InstanceHolder {
    public static final ContactlessConnectIntroWorkflow_Factory INSTANCE = new ContactlessConnectIntroWorkflow_Factory();

    private InstanceHolder() {
    }
  }
}
