/*
 * Static setters, twelve in all, for every field ExternalAutofillPreferenceFragment gets by
 * injection. They span the autofill and floating-button workflows, accessibility and package
 * helpers, preference stores, autofill data and a log replay tester. Each method takes the
 * fragment and one value and assigns it directly, with no null check and no dependence on the
 * others. They can therefore run in any order, and a repeat call simply replaces the stored value.
 * The fragment should read these fields only once all twelve have run.
 */
package com.cyvatro.android.activity.preferences;

import com.cyvatro.android.activity.autofill.AutofillEnableWorkflow;
import com.cyvatro.android.activity.fab.FABEnableWorkflow;
import com.cyvatro.android.apps.PackageManagerHelper;
import com.cyvatro.android.autofill.AccessibilityServiceHelper;
import com.cyvatro.android.autofill.AutofillData;
import com.cyvatro.android.autofill.AutofillManager;
import com.cyvatro.android.autofill.apis.oreo.AutofillServiceChrome;
import com.cyvatro.android.autofill.testing.AutofillLogReplayTester;
import com.cyvatro.android.core.preferences.DefaultPref;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.permissions.FabPermissionsCheck;

import dagger.MembersInjector;
import unnamed.FabManager;

public abstract class ExternalAutofillPreferenceFragment_MembersInjector implements MembersInjector<ExternalAutofillPreferenceFragment> {
  /**
   * The class is abstract and holds no state, so these static methods are its only use.
   */
  public static void injectAutofillManager(ExternalAutofillPreferenceFragment instance,
      AutofillManager autofillManager) {
    instance.autofillManager = autofillManager;
  }

  public static void injectDefaultPref(ExternalAutofillPreferenceFragment instance,
      DefaultPref defaultPref) {
    instance.defaultPref = defaultPref;
  }

  public static void injectPackageManagerHelper(ExternalAutofillPreferenceFragment instance,
      PackageManagerHelper packageManagerHelper) {
    instance.packageManagerHelper = packageManagerHelper;
  }

  public static void injectSettingsPref(ExternalAutofillPreferenceFragment instance,
      SettingsPref settingsPref) {
    instance.settingsPref = settingsPref;
  }

  public static void injectFabPermissionsCheck(ExternalAutofillPreferenceFragment instance,
      FabPermissionsCheck fabPermissionsCheck) {
    instance.fabPermissionsCheck = fabPermissionsCheck;
  }

  public static void injectAccessibilityServiceHelper(ExternalAutofillPreferenceFragment instance,
      AccessibilityServiceHelper accessibilityServiceHelper) {
    instance.accessibilityServiceHelper = accessibilityServiceHelper;
  }

  /**
   * Its type is imported from the unnamed package rather than a com.cyvatro package, but it is
   * stored the same way as the rest.
   */
  public static void injectFabManager(ExternalAutofillPreferenceFragment instance,
      FabManager fabManager) {
    instance.fabManager = fabManager;
  }

  public static void injectAutofillServiceChrome(ExternalAutofillPreferenceFragment instance,
      AutofillServiceChrome autofillServiceChrome) {
    instance.autofillServiceChrome = autofillServiceChrome;
  }

  public static void injectAutofillEnableWorkflow(ExternalAutofillPreferenceFragment instance,
      AutofillEnableWorkflow autofillEnableWorkflow) {
    instance.autofillEnableWorkflow = autofillEnableWorkflow;
  }

  public static void injectFabEnableWorkflow(ExternalAutofillPreferenceFragment instance,
      FABEnableWorkflow fabEnableWorkflow) {
    instance.fabEnableWorkflow = fabEnableWorkflow;
  }

  public static void injectAutofillData(ExternalAutofillPreferenceFragment instance,
      AutofillData autofillData) {
    instance.autofillData = autofillData;
  }

  public static void injectAutofillLogReplayTester(ExternalAutofillPreferenceFragment instance,
      AutofillLogReplayTester autofillLogReplayTester) {
    instance.autofillLogReplayTester = autofillLogReplayTester;
  }
}
