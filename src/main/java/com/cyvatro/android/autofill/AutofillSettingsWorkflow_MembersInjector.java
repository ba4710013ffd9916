/*
 * Static setters write each injected dependency straight into AutofillSettingsWorkflow's
 * package-visible fields, one method per field. The factory calls them right after construction,
 * and each value, null included, is stored as given.
 */
package com.cyvatro.android.autofill;

import com.cyvatro.android.autofill.apis.a11y.conflicts.FixA11yConflicts;
import com.cyvatro.android.autofill.apis.oreo.AutofillServiceChrome;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.preferences.SettingsPref;

import dagger.MembersInjector;

public abstract class AutofillSettingsWorkflow_MembersInjector implements MembersInjector<AutofillSettingsWorkflow> {
  /**
   * Overwrites any earlier value, so calling twice keeps the last one.
   */
  public static void injectAutofillManager(AutofillSettingsWorkflow instance,
      AutofillManager autofillManager) {
    instance.autofillManager = autofillManager;
  }

  public static void injectFixA11yConflicts(AutofillSettingsWorkflow instance,
      FixA11yConflicts fixA11yConflicts) {
    instance.fixA11yConflicts = fixA11yConflicts;
  }

  public static void injectSpAppManager(AutofillSettingsWorkflow instance,
      SpAppManager spAppManager) {
    instance.spAppManager = spAppManager;
  }

  public static void injectSettingsPref(AutofillSettingsWorkflow instance,
      SettingsPref settingsPref) {
    instance.settingsPref = settingsPref;
  }

  public static void injectAutofillServiceChrome(AutofillSettingsWorkflow instance,
      AutofillServiceChrome autofillServiceChrome) {
    instance.autofillServiceChrome = autofillServiceChrome;
  }
}
