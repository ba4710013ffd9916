/*
 * Builds ContactlessAutofillManager for the dependency-injection graph. It stores one provider per
 * dependency, and each get() call creates a new manager with the no-argument constructor and then
 * fills its five fields through ContactlessAutofillManager_MembersInjector. Dependencies are
 * fetched from their providers on every get(), so each instance gets whatever those providers
 * return at that moment.
 */
package com.cyvatro.android.autofill;

import com.cyvatro.android.activity.autofill.ContactlessConnectIntroWorkflow;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.feedback.FeedbackManager;
import com.cyvatro.android.spc.TrackingManager;

import dagger.internal.Provider;

public final class ContactlessAutofillManager_Factory implements Provider<ContactlessAutofillManager> {
  public final Provider<SpAppManager> spAppManagerProvider;

  public final Provider<FeedbackManager> feedbackManagerProvider;

  public final Provider<SettingsPref> settingsPrefProvider;

  public final Provider<TrackingManager> trackingManagerProvider;

  public final Provider<ContactlessConnectIntroWorkflow> ccIntroWorkflowProvider;

  public ContactlessAutofillManager_Factory(Provider<SpAppManager> spAppManagerProvider,
      Provider<FeedbackManager> feedbackManagerProvider,
      Provider<SettingsPref> settingsPrefProvider,
      Provider<TrackingManager> trackingManagerProvider,
      Provider<ContactlessConnectIntroWorkflow> ccIntroWorkflowProvider) {
    this.spAppManagerProvider = spAppManagerProvider;
    this.feedbackManagerProvider = feedbackManagerProvider;
    this.settingsPrefProvider = settingsPrefProvider;
    this.trackingManagerProvider = trackingManagerProvider;
    this.ccIntroWorkflowProvider = ccIntroWorkflowProvider;
  }

  @Override
  public ContactlessAutofillManager get() {
    // Construction and injection are separate steps, so the manager's constructor runs before any
    // of these fields are set and cannot rely on them.
    ContactlessAutofillManager instance = newInstance();
    ContactlessAutofillManager_MembersInjector.injectSpAppManager(instance, spAppManagerProvider.get());
    ContactlessAutofillManager_MembersInjector.injectFeedbackManager(instance, feedbackManagerProvider.get());
    ContactlessAutofillManager_MembersInjector.injectSettingsPref(instance, settingsPrefProvider.get());
    ContactlessAutofillManager_MembersInjector.injectTrackingManager(instance, trackingManagerProvider.get());
    ContactlessAutofillManager_MembersInjector.injectCcIntroWorkflow(instance, ccIntroWorkflowProvider.get());
    return instance;
  }

  /**
   * Only wraps the providers; no dependency is resolved until get() is called.
   */
  public static ContactlessAutofillManager_Factory create(
      Provider<SpAppManager> spAppManagerProvider, Provider<FeedbackManager> feedbackManagerProvider,
      Provider<SettingsPref> settingsPrefProvider,
      Provider<TrackingManager> trackingManagerProvider,
      Provider<ContactlessConnectIntroWorkflow> ccIntroWorkflowProvider) {
    return new ContactlessAutofillManager_Factory(spAppManagerProvider, feedbackManagerProvider, settingsPrefProvider, trackingManagerProvider, ccIntroWorkflowProvider);
  }

  /**
   * Returns a bare manager with no injected fields; callers using it directly must inject the
   * fields themselves.
   */
  public static ContactlessAutofillManager newInstance() {
    return new ContactlessAutofillManager();
  }
}
