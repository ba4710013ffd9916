/*
 * Static setters that place the autofill enable activity's injected dependencies into its fields.
 */
package com.cyvatro.android.activity.autofill;

import com.cyvatro.android.autofill.AutofillManager;
import com.cyvatro.android.autofill.apis.oreo.AutofillServiceChrome;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.spc.TrackingManager;

import dagger.MembersInjector;

public abstract class AutofillEnableActivity_MembersInjector implements MembersInjector<AutofillEnableActivity> {
  /**
   * Field names differ from the types: autofillSupport holds the AutofillManager,
   * autofillController the AutofillEnableWorkflow, autofillHelper the AutofillServiceChrome and
   * settings the SettingsPref. Check these when renaming fields or tracing where a dependency is
   * used.
   */
  public static void injectAutofillManager(AutofillEnableActivity instance,
      AutofillManager autofillManager) {
    instance.autofillSupport = autofillManager;
  }

  public static void injectAutofillEnableWorkflow(AutofillEnableActivity instance,
      AutofillEnableWorkflow autofillEnableWorkflow) {
    instance.autofillController = autofillEnableWorkflow;
  }

  public static void injectAutofillServiceChrome(AutofillEnableActivity instance,
      AutofillServiceChrome autofillServiceChrome) {
    instance.autofillHelper = autofillServiceChrome;
  }

  /**
   * Of the five fields, only trackingManager matches its type's name.
   */
  public static void injectTrackingManager(AutofillEnableActivity instance,
      TrackingManager trackingManager) {
    instance.trackingManager = trackingManager;
  }

  public static void injectSettingsPref(AutofillEnableActivity instance,
      SettingsPref settingsPref) {
    instance.settings = settingsPref;
  }
}
