/*
 * Writes each dependency of ActiveAppManager straight into its matching field, one static method
 * per field, so ActiveAppManager_Factory can fill a manager after building it. These fields must
 * be visible from this package for the assignments to compile.
 */
package com.cyvatro.android.fab;

import android.app.ActivityManager;
import android.app.Application;

import com.cyvatro.android.apps.PackageManagerHelper;
import com.cyvatro.android.autofill.AccessibilityServiceHelper;
import com.cyvatro.android.autofill.apptools.PkgInfoManager;

import dagger.MembersInjector;

public abstract class ActiveAppManager_MembersInjector implements MembersInjector<ActiveAppManager> {
  public static void injectActivityManager(ActiveAppManager instance,
      ActivityManager activityManager) {
    // There is no null check: whatever value is passed, including null, replaces the field's
    // current value.
    instance.activityManager = activityManager;
  }

  public static void injectContext(ActiveAppManager instance, Application context) {
    instance.context = context;
  }

  public static void injectPackageManagerHelper(ActiveAppManager instance,
      PackageManagerHelper packageManagerHelper) {
    instance.packageManagerHelper = packageManagerHelper;
  }

  public static void injectPkgInfoManager(ActiveAppManager instance,
      PkgInfoManager pkgInfoManager) {
    instance.pkgInfoManager = pkgInfoManager;
  }

  public static void injectAccessibilityServiceHelper(ActiveAppManager instance,
      AccessibilityServiceHelper accessibilityServiceHelper) {
    instance.accessibilityServiceHelper = accessibilityServiceHelper;
  }
}
