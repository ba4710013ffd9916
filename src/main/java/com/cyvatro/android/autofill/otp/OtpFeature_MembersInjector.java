/*
 * Static setters that write OtpFeature's package-visible injected fields, letting
 * OtpFeature_Factory complete an instance after construction.
 */
package com.cyvatro.android.autofill.otp;

import com.cyvatro.android.autofill.AutofillManager;
import com.cyvatro.android.core.preferences.SettingsPref;

import dagger.MembersInjector;

public abstract class OtpFeature_MembersInjector implements MembersInjector<OtpFeature> {
  public static void injectAutofillManager(OtpFeature instance,
      AutofillManager autofillManager) {
    instance.autofillManager = autofillManager;
  }

  /**
   * isEnabled depends on this field to read the OTP autofill setting.
   */
  public static void injectSettingsPref(OtpFeature instance, SettingsPref settingsPref) {
    instance.settingsPref = settingsPref;
  }
}
