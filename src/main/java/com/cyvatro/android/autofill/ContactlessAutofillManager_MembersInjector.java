/*
 * Assigns each of the manager's five injected fields directly, one static helper per dependency,
 * so those fields must stay visible to this package. The factory in this package calls these
 * helpers right after constructing the manager.
 */
package com.cyvatro.android.autofill;

import com.cyvatro.android.activity.autofill.ContactlessConnectIntroWorkflow;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.feedback.FeedbackManager;
import com.cyvatro.android.spc.TrackingManager;

import dagger.MembersInjector;

public abstract class ContactlessAutofillManager_MembersInjector implements MembersInjector<ContactlessAutofillManager> {
  /**
   * Each helper overwrites the field without checks, so a null dependency is stored as null.
   */
  public static void injectSpAppManager(ContactlessAutofillManager instance,
      SpAppManager spAppManager) {
    instance.spAppManager = spAppManager;
  }

  public static void injectFeedbackManager(ContactlessAutofillManager instance,
      FeedbackManager feedbackManager) {
    instance.feedbackManager = feedbackManager;
  }

  public static void injectSettingsPref(ContactlessAutofillManager instance,
      SettingsPref settingsPref) {
    instance.settingsPref = settingsPref;
  }

  public static void injectTrackingManager(ContactlessAutofillManager instance,
      TrackingManager trackingManager) {
    instance.trackingManager = trackingManager;
  }

  public static void injectCcIntroWorkflow(ContactlessAutofillManager instance,
      ContactlessConnectIntroWorkflow ccIntroWorkflow) {
    instance.ccIntroWorkflow = ccIntroWorkflow;
  }
}
