/*
 * Static setters that assign each of the four field-injected dependencies of FixA11yConflicts;
 * FixA11yConflicts_Factory.get() calls all of them right after construction. They write
 * package-visible fields directly, so this class has to stay in the same package.
 */
package com.cyvatro.android.autofill.apis.a11y.conflicts;

import android.app.Application;

import com.cyvatro.android.apps.AndroidAppUtils;
import com.cyvatro.android.autofill.AutofillManager;
import com.cyvatro.android.dialogs.DialogContextProvider;

import dagger.MembersInjector;

public abstract class FixA11yConflicts_MembersInjector implements MembersInjector<FixA11yConflicts> {
  /**
   * This context is used for string lookups and as the dialog fallback when no activity is
   * started.
   */
  public static void injectAppContext(FixA11yConflicts instance, Application appContext) {
    instance.appContext = appContext;
  }

  public static void injectAndroidAppUtils(FixA11yConflicts instance,
      AndroidAppUtils androidAppUtils) {
    instance.androidAppUtils = androidAppUtils;
  }

  public static void injectAutofillManager(FixA11yConflicts instance,
      AutofillManager autofillManager) {
    instance.autofillManager = autofillManager;
  }

  public static void injectDialogContextProvider(FixA11yConflicts instance,
      DialogContextProvider dialogContextProvider) {
    instance.dialogContextProvider = dialogContextProvider;
  }
}
