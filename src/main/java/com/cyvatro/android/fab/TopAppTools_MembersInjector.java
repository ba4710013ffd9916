/*
 * Static helpers that each write one dependency straight into a field of a TopAppTools instance,
 * for a Dagger component to call when it injects that instance. The class is abstract with only
 * static methods, so nothing creates it, and each target field must be visible from this package.
 */
package com.cyvatro.android.fab;

import android.app.ActivityManager;
import android.app.Application;

import com.cyvatro.android.apps.PackageManagerHelper;
import com.cyvatro.android.autofill.apptools.PkgInfoManager;

import dagger.MembersInjector;

public abstract class TopAppTools_MembersInjector implements MembersInjector<TopAppTools> {
  public static void injectActivityManager(TopAppTools instance, ActivityManager activityManager) {
    instance.activityManager = activityManager;
  }

  public static void injectContext(TopAppTools instance, Application context) {
    instance.context = context;
  }

  public static void injectPackageManagerHelper(TopAppTools instance,
      PackageManagerHelper packageManagerHelper) {
    instance.packageManagerHelper = packageManagerHelper;
  }

  public static void injectPkgInfoManager(TopAppTools instance, PkgInfoManager pkgInfoManager) {
    instance.pkgInfoManager = pkgInfoManager;
  }
}
