/*
 * Field setters that Dagger uses to inject FeedbackSendController. Each static method assigns one
 * dependency to its matching field, and FeedbackSendController_Factory.get calls all four right
 * after it constructs the object.
 */
package com.cyvatro.android.feedback;

import android.app.Application;

import com.cyvatro.android.core.data.Device;
import com.cyvatro.android.spc.SpcManager;

import dagger.MembersInjector;

public abstract class FeedbackSendController_MembersInjector implements MembersInjector<FeedbackSendController> {
  public static void injectContext(FeedbackSendController instance, Application context) {
    instance.context = context;
  }

  public static void injectDevice(FeedbackSendController instance, Device device) {
    instance.device = device;
  }

  public static void injectFeedbackPreferences(FeedbackSendController instance,
      FeedbackPreferences feedbackPreferences) {
    instance.feedbackPreferences = feedbackPreferences;
  }

  public static void injectSpcManager(FeedbackSendController instance, SpcManager spcManager) {
    instance.spcManager = spcManager;
  }
}
