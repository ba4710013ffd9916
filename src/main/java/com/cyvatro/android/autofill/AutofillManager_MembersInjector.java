/*
 * Assigns AutofillManager's package-private injected fields, with one static setter per field.
 * AutofillManager_Factory.get calls these setters right after construction. am and
 * accessibilityEnablingSource are never set here; the constructor and the manager's own setters
 * handle them.
 */
package com.cyvatro.android.autofill;

import android.app.ActivityManager;
import android.app.Application;
import android.content.pm.PackageManager;
import android.view.WindowManager;

import com.cyvatro.android.apps.AndroidAppUtils;
import com.cyvatro.android.apps.PackageManagerHelper;
import com.cyvatro.android.autofill.apis.a11y.conflicts.AppOptimizationsCheck;

import dagger.MembersInjector;

public abstract class AutofillManager_MembersInjector implements MembersInjector<AutofillManager> {
  /**
   * Overwrites any earlier value; the field keeps whatever is passed, including null.
   */
  public static void injectApplication(AutofillManager instance, Application application) {
    instance.application = application;
  }

  public static void injectActivityManager(AutofillManager instance,
      ActivityManager activityManager) {
    instance.activityManager = activityManager;
  }

  public static void injectAndroidAppUtils(AutofillManager instance,
      AndroidAppUtils androidAppUtils) {
    instance.androidAppUtils = androidAppUtils;
  }

  public static void injectAppOptimizationsCheck(AutofillManager instance,
      AppOptimizationsCheck appOptimizationsCheck) {
    instance.appOptimizationsCheck = appOptimizationsCheck;
  }

  public static void injectPackageManager(AutofillManager instance,
      PackageManager packageManager) {
    instance.packageManager = packageManager;
  }

  public static void injectPackageManagerHelper(AutofillManager instance,
      PackageManagerHelper packageManagerHelper) {
    instance.packageManagerHelper = packageManagerHelper;
  }

  public static void injectWindowManager(AutofillManager instance, WindowManager windowManager) {
    instance.windowManager = windowManager;
  }

  public static void injectAccessibilityServiceHelper(AutofillManager instance,
      AccessibilityServiceHelper accessibilityServiceHelper) {
    instance.accessibilityServiceHelper = accessibilityServiceHelper;
  }
}
