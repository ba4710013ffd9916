/*
 * Static setters that write each dependency straight into the package-visible fields of
 * AutofillEnableWorkflow, which is why those fields cannot be private. The class is abstract and
 * has only static members, so it is used through these methods, as the factory does, rather than
 * as an instance.
 */
package com.cyvatro.android.activity.autofill;

import com.cyvatro.android.apps.AndroidAppLauncher;
import com.cyvatro.android.autofill.AutofillManager;
import com.cyvatro.android.autofill.apis.a11y.conflicts.FixA11yConflicts;
import com.cyvatro.android.autofill.apis.oreo.AutofillServiceChrome;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.data.SpItemManager;
import com.cyvatro.android.core.preferences.SettingsPref;

import dagger.MembersInjector;

public abstract class AutofillEnableWorkflow_MembersInjector implements MembersInjector<AutofillEnableWorkflow> {
  /**
   * The value is stored as given, with no null check.
   */
  public static void injectAutofillManager(AutofillEnableWorkflow instance,
      AutofillManager autofillManager) {
    instance.autofillManager = autofillManager;
  }

  public static void injectFixA11yConflicts(AutofillEnableWorkflow instance,
      FixA11yConflicts fixA11yConflicts) {
    instance.fixA11yConflicts = fixA11yConflicts;
  }

  public static void injectSpAppManager(AutofillEnableWorkflow instance, SpAppManager spAppManager) {
    instance.spAppManager = spAppManager;
  }

  public static void injectSettingsPref(AutofillEnableWorkflow instance, SettingsPref settingsPref) {
    instance.settingsPref = settingsPref;
  }

  public static void injectAutofillServiceChrome(AutofillEnableWorkflow instance,
      AutofillServiceChrome autofillServiceChrome) {
    instance.autofillServiceChrome = autofillServiceChrome;
  }

  public static void injectAndroidAppLauncher(AutofillEnableWorkflow instance,
      AndroidAppLauncher androidAppLauncher) {
    instance.androidAppLauncher = androidAppLauncher;
  }

  public static void injectSpItemManager(AutofillEnableWorkflow instance,
      SpItemManager spItemManager) {
    instance.spItemManager = spItemManager;
  }
}
