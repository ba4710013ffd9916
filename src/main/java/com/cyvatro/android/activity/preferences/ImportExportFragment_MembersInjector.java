/*
 * Static setter that assigns ImportExportFragment's EximWorkflow field, overwriting any earlier
 * value without a null check.
 */
package com.cyvatro.android.activity.preferences;

import com.cyvatro.android.activity.exim.EximWorkflow;

import dagger.MembersInjector;

public abstract class ImportExportFragment_MembersInjector implements MembersInjector<ImportExportFragment> {
  public static void injectEximWorkflow(ImportExportFragment instance, EximWorkflow eximWorkflow) {
    instance.eximWorkflow = eximWorkflow;
  }
}
