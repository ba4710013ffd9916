/*
 * Static setters that assign each dependency straight into a PackageManagerHelper field, called by
 * PackageManagerHelper_Factory once the helper is constructed. The autofill setter stores a
 * javax.inject.Provider rather than a resolved value, so the helper holds the provider itself.
 */
package com.cyvatro.android.apps;

import android.app.Application;
import android.content.pm.PackageManager;

import com.cyvatro.android.core.preferences.DefaultPref;

import dagger.MembersInjector;

import javax.inject.Provider;

public abstract class PackageManagerHelper_MembersInjector implements MembersInjector<PackageManagerHelper> {
  public static void injectAutofillManager(PackageManagerHelper instance,
      Provider autofillManager) {
    instance.autofillManager = autofillManager;
  }

  public static void injectContext(PackageManagerHelper instance, Application context) {
    instance.context = context;
  }

  public static void injectDefaultPref(PackageManagerHelper instance, DefaultPref defaultPref) {
    instance.defaultPref = defaultPref;
  }

  public static void injectPackageManager(PackageManagerHelper instance,
      PackageManager packageManager) {
    instance.packageManager = packageManager;
  }
}
