/*
 * Dagger provider for FeedbackManager, which needs no dependencies. create returns one shared
 * factory held in a holder class that is initialised on first use, while each get builds a new
 * FeedbackManager.
 */
package com.cyvatro.android.feedback;

import dagger.internal.Provider;

public final class FeedbackManager_Factory implements Provider<FeedbackManager> {
  @Override
  public FeedbackManager get() {
    return newInstance();
  }

  public static FeedbackManager_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FeedbackManager newInstance() {
    return new FeedbackManager();
  }

  public static final class InstanceHolder {
    public static final FeedbackManager_Factory INSTANCE = new FeedbackManager_Factory();

    private InstanceHolder() {
    }
  }
}
