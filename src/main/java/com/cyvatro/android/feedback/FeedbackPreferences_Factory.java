/*
 * Dagger provider for FeedbackPreferences. It keeps a provider of the Application; on each get it
 * asks that provider for the Application and passes it to the constructor, so every call yields a
 * new FeedbackPreferences.
 */
package com.cyvatro.android.feedback;

import android.app.Application;

import dagger.internal.Provider;

public final class FeedbackPreferences_Factory implements Provider<FeedbackPreferences> {
  public final Provider<Application> contextProvider;

  public FeedbackPreferences_Factory(Provider<Application> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FeedbackPreferences get() {
    return newInstance(contextProvider.get());
  }

  public static FeedbackPreferences_Factory create(Provider<Application> contextProvider) {
    return new FeedbackPreferences_Factory(contextProvider);
  }

  public static FeedbackPreferences newInstance(Application context) {
    return new FeedbackPreferences(context);
  }
}
