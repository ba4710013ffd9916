/*
 * Dagger provider for FeedbackSendController, which takes no constructor arguments and receives
 * its Application, Device, FeedbackPreferences and SpcManager through fields. get builds the
 * object with newInstance and then fills those fields through
 * FeedbackSendController_MembersInjector, taking one value from each stored provider. An object
 * from newInstance alone has all four fields unset, so callers must use what get returns.
 */
package com.cyvatro.android.feedback;

import android.app.Application;

import com.cyvatro.android.core.data.Device;
import com.cyvatro.android.spc.SpcManager;

import dagger.internal.Provider;

public final class FeedbackSendController_Factory implements Provider<FeedbackSendController> {
  public final Provider<Application> contextProvider;

  public final Provider<Device> deviceProvider;

  public final Provider<FeedbackPreferences> feedbackPreferencesProvider;

  public final Provider<SpcManager> spcManagerProvider;

  public FeedbackSendController_Factory(Provider<Application> contextProvider,
      Provider<Device> deviceProvider,
      Provider<FeedbackPreferences> feedbackPreferencesProvider,
      Provider<SpcManager> spcManagerProvider) {
    this.contextProvider = contextProvider;
    this.deviceProvider = deviceProvider;
    this.feedbackPreferencesProvider = feedbackPreferencesProvider;
    this.spcManagerProvider = spcManagerProvider;
  }

  /**
   * Each call queries all four providers again; whether the dependencies are shared or new is
   * decided by the providers given to create, not here.
   */
  @Override
  public FeedbackSendController get() {
    FeedbackSendController instance = newInstance();
    FeedbackSendController_MembersInjector.injectContext(instance, contextProvider.get());
    FeedbackSendController_MembersInjector.injectDevice(instance, deviceProvider.get());
    FeedbackSendController_MembersInjector.injectFeedbackPreferences(instance, feedbackPreferencesProvider.get());
    FeedbackSendController_MembersInjector.injectSpcManager(instance, spcManagerProvider.get());
    return instance;
  }

  public static FeedbackSendController_Factory create(Provider<Application> contextProvider,
      Provider<Device> deviceProvider,
      Provider<FeedbackPreferences> feedbackPreferencesProvider,
      Provider<SpcManager> spcManagerProvider) {
    return new FeedbackSendController_Factory(contextProvider, deviceProvider, feedbackPreferencesProvider, spcManagerProvider);
  }

  /**
   * Bare construction with no fields set; get completes it by injecting the fields.
   */
  public static FeedbackSendController newInstance() {
    return new FeedbackSendController();
  }
}
