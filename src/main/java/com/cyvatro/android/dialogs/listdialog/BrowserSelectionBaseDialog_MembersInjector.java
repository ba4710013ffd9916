/*
 * Dagger member-injection helper that assigns the PackageManagerHelper dependency directly into
 * BrowserSelectionBaseDialog's field, which therefore cannot be private.
 */
package com.cyvatro.android.dialogs.listdialog;

import com.cyvatro.android.apps.PackageManagerHelper;

import dagger.MembersInjector;

public abstract class BrowserSelectionBaseDialog_MembersInjector implements MembersInjector<BrowserSelectionBaseDialog> {
  public static void injectPackageManagerHelper(BrowserSelectionBaseDialog instance,
      PackageManagerHelper packageManagerHelper) {
    instance.packageManagerHelper = packageManagerHelper;
  }
}
