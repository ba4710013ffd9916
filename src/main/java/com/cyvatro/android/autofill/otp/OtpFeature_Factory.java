/*
 * Dagger provider for OtpFeature that creates the object with its no-argument constructor and then
 * sets its AutofillManager and SettingsPref fields from the two held providers.
 */
package com.cyvatro.android.autofill.otp;

import com.cyvatro.android.autofill.AutofillManager;
import com.cyvatro.android.core.preferences.SettingsPref;

import dagger.internal.Provider;

public final class OtpFeature_Factory implements Provider<OtpFeature> {
  public final Provider<AutofillManager> autofillManagerProvider;

  public final Provider<SettingsPref> settingsPrefProvider;

  public OtpFeature_Factory(Provider<AutofillManager> autofillManagerProvider,
      Provider<SettingsPref> settingsPrefProvider) {
    this.autofillManagerProvider = autofillManagerProvider;
    this.settingsPrefProvider = settingsPrefProvider;
  }

  @Override
  public OtpFeature get() {
    // The instance is incomplete here: isEnabled reads settingsPref, which is only assigned on the
    // following lines.
    OtpFeature instance = newInstance();
    OtpFeature_MembersInjector.injectAutofillManager(instance, autofillManagerProvider.get());
    OtpFeature_MembersInjector.injectSettingsPref(instance, settingsPrefProvider.get());
    return instance;
  }

  public static OtpFeature_Factory create(Provider<AutofillManager> autofillManagerProvider,
      Provider<SettingsPref> settingsPrefProvider) {
    return new OtpFeature_Factory(autofillManagerProvider, settingsPrefProvider);
  }

  /**
   * Returns a bare OtpFeature with no fields set, so it must be injected before isEnabled is
   * called.
   */
  public static OtpFeature newInstance() {
    return new OtpFeature();
  }
}
