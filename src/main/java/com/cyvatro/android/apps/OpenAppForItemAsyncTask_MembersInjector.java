/*
 * Static setters, one per @Inject field of OpenAppForItemAsyncTask, each assigning its argument
 * straight to the public field with no checks, so a later call overwrites an earlier one.
 */
package com.cyvatro.android.apps;

import android.content.pm.PackageManager;

import com.cyvatro.android.fab.FloatingButton;

import dagger.MembersInjector;

/**
 * Abstract, so it is never instantiated; it only groups the setters under the MembersInjector
 * type.
 */
public abstract class OpenAppForItemAsyncTask_MembersInjector implements MembersInjector<OpenAppForItemAsyncTask> {
  public static void injectAndroidAppUtils(OpenAppForItemAsyncTask instance, AndroidAppUtils androidAppUtils) {
    instance.androidAppUtils = androidAppUtils;
  }

  public static void injectPackageManagerHelper(OpenAppForItemAsyncTask instance, PackageManagerHelper packageManagerHelper) {
    instance.packageManagerHelper = packageManagerHelper;
  }

  public static void injectPackageManager(OpenAppForItemAsyncTask instance, PackageManager packageManager) {
    instance.packageManager = packageManager;
  }

  public static void injectFloatingButton(OpenAppForItemAsyncTask instance, FloatingButton floatingButton) {
    instance.floatingButton = floatingButton;
  }
}
