/*
 * Dagger member-injection helper that writes the PackageManagerHelper dependency directly into
 * AppSelectionDialog's field, which is why that field cannot be private.
 */
package com.cyvatro.android.dialogs.listdialog;

import com.cyvatro.android.apps.PackageManagerHelper;

import dagger.MembersInjector;

public abstract class AppSelectionDialog_MembersInjector implements MembersInjector<AppSelectionDialog> {
  public static void injectPackageManagerHelper(AppSelectionDialog instance,
      PackageManagerHelper packageManagerHelper) {
    instance.packageManagerHelper = packageManagerHelper;
  }
}
