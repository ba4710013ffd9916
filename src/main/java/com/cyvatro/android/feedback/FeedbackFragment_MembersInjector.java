/*
 * Dagger members-injection helpers for FeedbackFragment. Each static method writes one dependency
 * straight into a field of a fragment that already exists, so those fields stay unset until the
 * matching method has run.
 */
package com.cyvatro.android.feedback;

import com.cyvatro.android.activity.mydata.MenuIconsHelper;

import dagger.MembersInjector;

public abstract class FeedbackFragment_MembersInjector implements MembersInjector<FeedbackFragment> {
  public static void injectFeedbackSlateController(FeedbackFragment instance, FeedbackSlateController feedbackSlateController) {
    instance.feedbackSlateController = feedbackSlateController;
  }

  public static void injectFeedbackSendController(FeedbackFragment instance,
      FeedbackSendController feedbackSendController) {
    instance.feedbackSendController = feedbackSendController;
  }

  public static void injectMenuIconsHelper(FeedbackFragment instance,
      MenuIconsHelper menuIconsHelper) {
    instance.menuIconsHelper = menuIconsHelper;
  }
}
