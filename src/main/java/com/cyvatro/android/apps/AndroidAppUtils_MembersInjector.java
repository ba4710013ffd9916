/*
 * Static setters that write each dependency straight into an AndroidAppUtils field. The factory
 * calls all three right after construction, and any field not set this way stays null.
 */
package com.cyvatro.android.apps;

import android.content.pm.PackageManager;

import com.cyvatro.android.core.SpAppManager;

import dagger.MembersInjector;

public abstract class AndroidAppUtils_MembersInjector implements MembersInjector<AndroidAppUtils> {
  public static void injectPackageManager(AndroidAppUtils instance, PackageManager packageManager) {
    instance.packageManager = packageManager;
  }

  public static void injectPackageManagerHelper(AndroidAppUtils instance, PackageManagerHelper packageManagerHelper) {
    instance.packageManagerHelper = packageManagerHelper;
  }

  public static void injectSpAppManager(AndroidAppUtils instance, SpAppManager spAppManager) {
    instance.spAppManager = spAppManager;
  }
}
