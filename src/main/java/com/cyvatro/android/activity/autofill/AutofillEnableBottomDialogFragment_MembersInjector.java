/*
 * Static setters that place the bottom dialog fragment's injected workflow, settings and app
 * manager into fields of the same name, each write replacing any earlier value. The fields must be
 * visible within the package for these direct assignments.
 */
package com.cyvatro.android.activity.autofill;

import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.preferences.SettingsPref;

import dagger.MembersInjector;

public abstract class AutofillEnableBottomDialogFragment_MembersInjector implements MembersInjector<AutofillEnableBottomDialogFragment> {
  public static void injectAutofillEnableWorkflow(
      AutofillEnableBottomDialogFragment instance, AutofillEnableWorkflow autofillEnableWorkflow) {
    instance.autofillEnableWorkflow = autofillEnableWorkflow;
  }

  public static void injectSettingsPref(AutofillEnableBottomDialogFragment instance,
      SettingsPref settingsPref) {
    instance.settingsPref = settingsPref;
  }

  public static void injectSpAppManager(AutofillEnableBottomDialogFragment instance,
      SpAppManager spAppManager) {
    instance.spAppManager = spAppManager;
  }
}
