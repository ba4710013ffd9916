/*
 * Dagger provider for FeedbackSlateController, which is built with no arguments and then given a
 * Connection, FeedbackPreferences, PackageManager and SpItemManager through fields. The four
 * providers are stored at construction; get creates the object, pulls one value from each provider
 * and passes it to FeedbackSlateController_MembersInjector. Only after all four assignments is the
 * object returned.
 */
package com.cyvatro.android.feedback;

import android.content.pm.PackageManager;

import com.cyvatro.android.core.data.SpItemManager;
import com.cyvatro.android.misc.Connection;

import dagger.internal.Provider;

public final class FeedbackSlateController_Factory implements Provider<FeedbackSlateController> {
  public final Provider<Connection> connectionProvider;

  public final Provider<FeedbackPreferences> feedbackPreferencesProvider;

  public final Provider<PackageManager> packageManagerProvider;

  public final Provider<SpItemManager> spItemManagerProvider;

  public FeedbackSlateController_Factory(Provider<Connection> connectionProvider,
      Provider<FeedbackPreferences> feedbackPreferencesProvider,
      Provider<PackageManager> packageManagerProvider,
      Provider<SpItemManager> spItemManagerProvider) {
    this.connectionProvider = connectionProvider;
    this.feedbackPreferencesProvider = feedbackPreferencesProvider;
    this.packageManagerProvider = packageManagerProvider;
    this.spItemManagerProvider = spItemManagerProvider;
  }

  /**
   * Injection order follows the calls below; each provider is asked again on every get, so the
   * providers passed to create decide sharing.
   */
  @Override
  public FeedbackSlateController get() {
    FeedbackSlateController instance = newInstance();
    FeedbackSlateController_MembersInjector.injectConnection(instance, connectionProvider.get());
    FeedbackSlateController_MembersInjector.injectFeedbackPreferences(instance, feedbackPreferencesProvider.get());
    FeedbackSlateController_MembersInjector.injectPackageManager(instance, packageManagerProvider.get());
    FeedbackSlateController_MembersInjector.injectSpItemManager(instance, spItemManagerProvider.get());
    return instance;
  }

  public static FeedbackSlateController_Factory create(Provider<Connection> connectionProvider,
      Provider<FeedbackPreferences> feedbackPreferencesProvider,
      Provider<PackageManager> packageManagerProvider,
      Provider<SpItemManager> spItemManagerProvider) {
    return new FeedbackSlateController_Factory(connectionProvider, feedbackPreferencesProvider, packageManagerProvider, spItemManagerProvider);
  }

  /**
   * Returns an object whose four injected fields are still unset; it is usable only once get, or
   * an equivalent injector, has filled them.
   */
  public static FeedbackSlateController newInstance() {
    return new FeedbackSlateController();
  }
}
