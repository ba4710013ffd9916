/*
 * Sets the seven injected fields of AutofillServiceA11y by direct assignment. Several field names
 * differ from the dependency types: AutofillAPICompetitiveManager goes to serviceSettings,
 * AutofillManager to flowState, PkgInfoManager to structureHelper, AccessibilityServiceHelper to
 * autofillHelper, SpAppManager to appManager and PowerManager to powerManager, while OtpCodes
 * keeps its own name.
 */
package com.cyvatro.android.autofill.apis.a11y;

import android.os.PowerManager;

import com.cyvatro.android.autofill.AccessibilityServiceHelper;
import com.cyvatro.android.autofill.AutofillManager;
import com.cyvatro.android.autofill.apptools.PkgInfoManager;
import com.cyvatro.android.autofill.legacy.AutofillAPICompetitiveManager;
import com.cyvatro.android.autofill.otp.OtpCodes;
import com.cyvatro.android.core.SpAppManager;

import dagger.MembersInjector;

public abstract class AutofillServiceA11y_MembersInjector implements MembersInjector<AutofillServiceA11y> {
  public static void injectAutofillAPICompetitiveManager(AutofillServiceA11y instance,
      AutofillAPICompetitiveManager autofillAPICompetitiveManager) {
    instance.serviceSettings = autofillAPICompetitiveManager;
  }

  public static void injectAutofillManager(AutofillServiceA11y instance,
      AutofillManager autofillManager) {
    instance.flowState = autofillManager;
  }

  public static void injectPkgInfoManager(AutofillServiceA11y instance,
      PkgInfoManager pkgInfoManager) {
    instance.structureHelper = pkgInfoManager;
  }

  public static void injectOtpCodes(AutofillServiceA11y instance, OtpCodes otpCodes) {
    instance.otpCodes = otpCodes;
  }

  public static void injectSpAppManager(AutofillServiceA11y instance, SpAppManager spAppManager) {
    instance.appManager = spAppManager;
  }

  public static void injectAccessibilityServiceHelper(AutofillServiceA11y instance,
      AccessibilityServiceHelper accessibilityServiceHelper) {
    instance.autofillHelper = accessibilityServiceHelper;
  }

  /**
   * This helper is named after its parameter, injectPm, rather than after the field it fills.
   */
  public static void injectPm(AutofillServiceA11y instance, PowerManager pm) {
    instance.powerManager = pm;
  }
}
