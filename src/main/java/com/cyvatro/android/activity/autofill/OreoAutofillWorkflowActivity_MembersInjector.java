/*
 * Assigns the injected Chrome autofill helper straight to the activity's package-private field,
 * which works because this class lives in the same package.
 */
package com.cyvatro.android.activity.autofill;

import com.cyvatro.android.autofill.apis.oreo.AutofillServiceChrome;

import dagger.MembersInjector;

public abstract class OreoAutofillWorkflowActivity_MembersInjector implements MembersInjector<OreoAutofillWorkflowActivity> {
  public static void injectAutofillServiceChrome(OreoAutofillWorkflowActivity instance,
      AutofillServiceChrome autofillServiceChrome) {
    instance.autofillServiceChrome = autofillServiceChrome;
  }
}
