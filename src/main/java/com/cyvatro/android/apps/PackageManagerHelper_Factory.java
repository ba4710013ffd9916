/*
 * Builds PackageManagerHelper with its empty constructor and then fills its four fields through
 * PackageManagerHelper_MembersInjector. The context, preferences and package manager are taken
 * from their providers at the moment get() runs, so each call returns a new helper wired to
 * whatever those providers return then.
 */
package com.cyvatro.android.apps;

import android.app.Application;
import android.content.pm.PackageManager;

import com.cyvatro.android.core.preferences.DefaultPref;

import dagger.internal.Provider;

/**
 * Dagger factory that creates a PackageManagerHelper and injects its members.
 */
public final class PackageManagerHelper_Factory implements Provider<PackageManagerHelper> {
  /**
   * Raw Provider type, with no element type given, unlike the three typed providers below.
   */
  public final Provider autofillManagerProvider;

  public final Provider<Application> contextProvider;

  public final Provider<DefaultPref> defaultPrefProvider;

  public final Provider<PackageManager> packageManagerProvider;

  public PackageManagerHelper_Factory(Provider autofillManagerProvider,
      Provider<Application> contextProvider, Provider<DefaultPref> defaultPrefProvider,
      Provider<PackageManager> packageManagerProvider) {
    this.autofillManagerProvider = autofillManagerProvider;
    this.contextProvider = contextProvider;
    this.defaultPrefProvider = defaultPrefProvider;
    this.packageManagerProvider = packageManagerProvider;
  }

  @Override
  public PackageManagerHelper get() {
    PackageManagerHelper instance = newInstance();
    // The autofill manager is handed over as the provider object itself rather than as a value
    // from get(), unlike the other three dependencies.
    PackageManagerHelper_MembersInjector.injectAutofillManager(instance, autofillManagerProvider);
    PackageManagerHelper_MembersInjector.injectContext(instance, contextProvider.get());
    PackageManagerHelper_MembersInjector.injectDefaultPref(instance, defaultPrefProvider.get());
    PackageManagerHelper_MembersInjector.injectPackageManager(instance, packageManagerProvider.get());
    return instance;
  }

  public static PackageManagerHelper_Factory create(
      Provider autofillManagerProvider, Provider<Application> contextProvider,
      Provider<DefaultPref> defaultPrefProvider, Provider<PackageManager> packageManagerProvider) {
    return new PackageManagerHelper_Factory(autofillManagerProvider, contextProvider, defaultPrefProvider, packageManagerProvider);
  }

  public static PackageManagerHelper newInstance() {
    return new PackageManagerHelper();
  }
}
