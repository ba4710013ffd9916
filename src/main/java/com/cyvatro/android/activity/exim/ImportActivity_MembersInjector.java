/*
 * Lets Dagger fill two fields of an ImportActivity, the EximManager and the PackageManagerHelper,
 * after construction. Each static method writes exactly one field and does not depend on the other
 * having run.
 */
package com.cyvatro.android.activity.exim;

import com.cyvatro.android.apps.PackageManagerHelper;
import com.cyvatro.android.exim.EximManager;

import dagger.MembersInjector;

public abstract class ImportActivity_MembersInjector implements MembersInjector<ImportActivity> {
  public static void injectEximManager(ImportActivity instance, EximManager eximManager) {
    instance.eximManager = eximManager;
  }

  public static void injectPackageManagerHelper(ImportActivity instance,
      PackageManagerHelper packageManagerHelper) {
    instance.packageManagerHelper = packageManagerHelper;
  }
}
