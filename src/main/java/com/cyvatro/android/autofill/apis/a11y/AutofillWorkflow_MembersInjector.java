/*
 * Sets the five injected fields of AutofillWorkflow by direct assignment. The Application goes to
 * context, and AutofillData, SpAppManager, SpItemManager and FabManager each go to the field with
 * the matching name.
 */
package com.cyvatro.android.autofill.apis.a11y;

import android.app.Application;

import com.cyvatro.android.autofill.AutofillData;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.data.SpItemManager;

import dagger.MembersInjector;
import unnamed.FabManager;

public abstract class AutofillWorkflow_MembersInjector implements MembersInjector<AutofillWorkflow> {
  /**
   * The workflow receives the Application instance itself, not an activity context.
   */
  public static void injectContext(AutofillWorkflow instance, Application context) {
    instance.context = context;
  }

  public static void injectAutofillData(AutofillWorkflow instance, AutofillData autofillData) {
    instance.autofillData = autofillData;
  }

  public static void injectSpAppManager(AutofillWorkflow instance, SpAppManager spAppManager) {
    instance.spAppManager = spAppManager;
  }

  public static void injectSpItemManager(AutofillWorkflow instance, SpItemManager spItemManager) {
    instance.spItemManager = spItemManager;
  }

  public static void injectFabManager(AutofillWorkflow instance, FabManager fabManager) {
    instance.fabManager = fabManager;
  }
}
