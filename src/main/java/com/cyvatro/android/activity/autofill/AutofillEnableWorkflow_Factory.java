/*
 * Builds AutofillEnableWorkflow instances for Dagger. get creates the object through the
 * no-argument constructor and then sets each of the seven injected fields from its provider
 * through the members injector, in a fixed order. create only stores the providers, so nothing is
 * resolved until get is called. Every get call asks each provider again and returns a new
 * instance, so any single-instance behaviour must come from whatever wraps this factory.
 */
package com.cyvatro.android.activity.autofill;

import com.cyvatro.android.apps.AndroidAppLauncher;
import com.cyvatro.android.autofill.AutofillManager;
import com.cyvatro.android.autofill.apis.a11y.conflicts.FixA11yConflicts;
import com.cyvatro.android.autofill.apis.oreo.AutofillServiceChrome;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.data.SpItemManager;
import com.cyvatro.android.core.preferences.SettingsPref;

import dagger.internal.Provider;

public final class AutofillEnableWorkflow_Factory implements Provider<AutofillEnableWorkflow> {
  public final Provider<AutofillManager> autofillManagerProvider;

  public final Provider<FixA11yConflicts> fixA11yConflictsProvider;

  public final Provider<SpAppManager> spAppManagerProvider;

  public final Provider<SettingsPref> settingsPrefProvider;

  public final Provider<AutofillServiceChrome> autofillServiceChromeProvider;

  public final Provider<AndroidAppLauncher> androidAppLauncherProvider;

  public final Provider<SpItemManager> spItemManagerProvider;

  public AutofillEnableWorkflow_Factory(Provider<AutofillManager> autofillManagerProvider,
      Provider<FixA11yConflicts> fixA11yConflictsProvider,
      Provider<SpAppManager> spAppManagerProvider, Provider<SettingsPref> settingsPrefProvider,
      Provider<AutofillServiceChrome> autofillServiceChromeProvider,
      Provider<AndroidAppLauncher> androidAppLauncherProvider,
      Provider<SpItemManager> spItemManagerProvider) {
    this.autofillManagerProvider = autofillManagerProvider;
    this.fixA11yConflictsProvider = fixA11yConflictsProvider;
    this.spAppManagerProvider = spAppManagerProvider;
    this.settingsPrefProvider = settingsPrefProvider;
    this.autofillServiceChromeProvider = autofillServiceChromeProvider;
    this.androidAppLauncherProvider = androidAppLauncherProvider;
    this.spItemManagerProvider = spItemManagerProvider;
  }

  /**
   * The fields stay null between newInstance and the injector calls, so the instance must not be
   * used before get returns.
   */
  @Override
  public AutofillEnableWorkflow get() {
    AutofillEnableWorkflow instance = newInstance();
    AutofillEnableWorkflow_MembersInjector.injectAutofillManager(instance, autofillManagerProvider.get());
    AutofillEnableWorkflow_MembersInjector.injectFixA11yConflicts(instance, fixA11yConflictsProvider.get());
    AutofillEnableWorkflow_MembersInjector.injectSpAppManager(instance, spAppManagerProvider.get());
    AutofillEnableWorkflow_MembersInjector.injectSettingsPref(instance, settingsPrefProvider.get());
    AutofillEnableWorkflow_MembersInjector.injectAutofillServiceChrome(instance, autofillServiceChromeProvider.get());
    AutofillEnableWorkflow_MembersInjector.injectAndroidAppLauncher(instance, androidAppLauncherProvider.get());
    AutofillEnableWorkflow_MembersInjector.injectSpItemManager(instance, spItemManagerProvider.get());
    return instance;
  }

  /**
   * The providers are stored, not called, so building the factory resolves no dependencies.
   */
  public static AutofillEnableWorkflow_Factory create(
      Provider<AutofillManager> autofillManagerProvider,
      Provider<FixA11yConflicts> fixA11yConflictsProvider,
      Provider<SpAppManager> spAppManagerProvider, Provider<SettingsPref> settingsPrefProvider,
      Provider<AutofillServiceChrome> autofillServiceChromeProvider,
      Provider<AndroidAppLauncher> androidAppLauncherProvider,
      Provider<SpItemManager> spItemManagerProvider) {
    return new AutofillEnableWorkflow_Factory(autofillManagerProvider, fixA11yConflictsProvider, spAppManagerProvider, settingsPrefProvider, autofillServiceChromeProvider, androidAppLauncherProvider, spItemManagerProvider);
  }

  /**
   * Returns a bare instance with every injected field still null; a caller using only this must
   * set the fields itself.
   */
  public static AutofillEnableWorkflow newInstance() {
    return new AutofillEnableWorkflow();
  }
}
