/*
 * Builds AutofillSettingsWorkflow objects for dependency injection. The five providers are stored
 * at construction, and each get() call creates an instance with the no-arg constructor, then fills
 * its fields through the members injector. The factory keeps no instance of its own, so every
 * get() returns a new object, and each provider's get() is called once per build.
 */
package com.cyvatro.android.autofill;

import com.cyvatro.android.autofill.apis.a11y.conflicts.FixA11yConflicts;
import com.cyvatro.android.autofill.apis.oreo.AutofillServiceChrome;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.preferences.SettingsPref;

import javax.inject.Provider;

public final class AutofillSettingsWorkflow_Factory implements Provider<AutofillSettingsWorkflow> {
  /**
   * Providers are only stored here; each is asked for a value inside get(), not when the factory
   * is built.
   */
  public final Provider<AutofillManager> autofillManagerProvider;

  public final Provider<FixA11yConflicts> fixA11yConflictsProvider;

  public final Provider<SpAppManager> spAppManagerProvider;

  public final Provider<SettingsPref> settingsPrefProvider;

  public final Provider<AutofillServiceChrome> autofillServiceChromeProvider;

  public AutofillSettingsWorkflow_Factory(Provider<AutofillManager> autofillManagerProvider,
      Provider<FixA11yConflicts> fixA11yConflictsProvider,
      Provider<SpAppManager> spAppManagerProvider, Provider<SettingsPref> settingsPrefProvider,
      Provider<AutofillServiceChrome> autofillServiceChromeProvider) {
    this.autofillManagerProvider = autofillManagerProvider;
    this.fixA11yConflictsProvider = fixA11yConflictsProvider;
    this.spAppManagerProvider = spAppManagerProvider;
    this.settingsPrefProvider = settingsPrefProvider;
    this.autofillServiceChromeProvider = autofillServiceChromeProvider;
  }

  @Override
  public AutofillSettingsWorkflow get() {
    AutofillSettingsWorkflow instance = newInstance();
    // Injection runs after construction in a fixed order; the workflow's methods read these
    // fields, so the instance is ready for use only once get() returns.
    AutofillSettingsWorkflow_MembersInjector.injectAutofillManager(instance, autofillManagerProvider.get());
    AutofillSettingsWorkflow_MembersInjector.injectFixA11yConflicts(instance, fixA11yConflictsProvider.get());
    AutofillSettingsWorkflow_MembersInjector.injectSpAppManager(instance, spAppManagerProvider.get());
    AutofillSettingsWorkflow_MembersInjector.injectSettingsPref(instance, settingsPrefProvider.get());
    AutofillSettingsWorkflow_MembersInjector.injectAutofillServiceChrome(instance, autofillServiceChromeProvider.get());
    return instance;
  }

  /**
   * Static equivalent of the constructor; it stores the providers without calling them.
   */
  public static AutofillSettingsWorkflow_Factory create(
      Provider<AutofillManager> autofillManagerProvider,
      Provider<FixA11yConflicts> fixA11yConflictsProvider,
      Provider<SpAppManager> spAppManagerProvider, Provider<SettingsPref> settingsPrefProvider,
      Provider<AutofillServiceChrome> autofillServiceChromeProvider) {
    return new AutofillSettingsWorkflow_Factory(autofillManagerProvider, fixA11yConflictsProvider, spAppManagerProvider, settingsPrefProvider, autofillServiceChromeProvider);
  }

  /**
   * Builds a bare instance whose fields stay null until the inject methods run.
   */
  public static AutofillSettingsWorkflow newInstance() {
    return new AutofillSettingsWorkflow();
  }
}
