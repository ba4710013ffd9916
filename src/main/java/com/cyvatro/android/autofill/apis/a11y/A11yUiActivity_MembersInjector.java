/*
 * Sets the four injected fields of A11yUiActivity. The field names differ from the dependency
 * types: AutofillManager goes to a11yController, PkgInfoManager to packageInfoResolver and
 * SpAppManager to appManager, while AutofillData keeps its own name.
 */
package com.cyvatro.android.autofill.apis.a11y;

import com.cyvatro.android.autofill.AutofillData;
import com.cyvatro.android.autofill.AutofillManager;
import com.cyvatro.android.autofill.apptools.PkgInfoManager;
import com.cyvatro.android.core.SpAppManager;

import dagger.MembersInjector;

public abstract class A11yUiActivity_MembersInjector implements MembersInjector<A11yUiActivity> {
  public static void injectAutofillManager(A11yUiActivity instance,
      AutofillManager autofillManager) {
    instance.a11yController = autofillManager;
  }

  public static void injectPkgInfoManager(A11yUiActivity instance,
      PkgInfoManager pkgInfoManager) {
    instance.packageInfoResolver = pkgInfoManager;
  }

  public static void injectSpAppManager(A11yUiActivity instance, SpAppManager spAppManager) {
    instance.appManager = spAppManager;
  }

  public static void injectAutofillData(A11yUiActivity instance, AutofillData autofillData) {
    instance.autofillData = autofillData;
  }
}
