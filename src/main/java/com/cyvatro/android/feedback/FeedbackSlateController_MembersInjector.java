/*
 * Field setters that Dagger uses to inject FeedbackSlateController. Each static method assigns one
 * dependency to its matching field, and FeedbackSlateController_Factory.get calls all four, in
 * order, on a freshly constructed object before returning it.
 */
package com.cyvatro.android.feedback;

import android.content.pm.PackageManager;

import com.cyvatro.android.core.data.SpItemManager;
import com.cyvatro.android.misc.Connection;

import dagger.MembersInjector;

public abstract class FeedbackSlateController_MembersInjector implements MembersInjector<FeedbackSlateController> {
  public static void injectConnection(FeedbackSlateController instance, Connection connection) {
    instance.connection = connection;
  }

  public static void injectFeedbackPreferences(FeedbackSlateController instance,
      FeedbackPreferences feedbackPreferences) {
    instance.feedbackPreferences = feedbackPreferences;
  }

  public static void injectPackageManager(FeedbackSlateController instance,
      PackageManager packageManager) {
    instance.packageManager = packageManager;
  }

  public static void injectSpItemManager(FeedbackSlateController instance,
      SpItemManager spItemManager) {
    instance.spItemManager = spItemManager;
  }
}
