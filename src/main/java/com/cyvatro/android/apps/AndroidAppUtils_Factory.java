/*
 * Provides AndroidAppUtils objects: get() builds one with the empty constructor and then writes
 * packageManager, packageManagerHelper and spAppManager through AndroidAppUtils_MembersInjector.
 * Each get() asks every provider again and returns a new object, so keeping a single shared
 * instance is left to whatever scoping wraps this factory.
 */
package com.cyvatro.android.apps;

import android.content.pm.PackageManager;

import com.cyvatro.android.core.SpAppManager;

import dagger.internal.Provider;

public final class AndroidAppUtils_Factory implements Provider<AndroidAppUtils> {
  public final Provider<PackageManager> packageManagerProvider;

  public final Provider<PackageManagerHelper> packageManagerHelperProvider;

  public final Provider<SpAppManager> spAppManagerProvider;

  public AndroidAppUtils_Factory(Provider<PackageManager> packageManagerProvider,
      Provider<PackageManagerHelper> packageManagerHelperProvider,
      Provider<SpAppManager> spAppManagerProvider) {
    this.packageManagerProvider = packageManagerProvider;
    this.packageManagerHelperProvider = packageManagerHelperProvider;
    this.spAppManagerProvider = spAppManagerProvider;
  }

  @Override
  public AndroidAppUtils get() {
    AndroidAppUtils instance = newInstance();
    AndroidAppUtils_MembersInjector.injectPackageManager(instance, packageManagerProvider.get());
    AndroidAppUtils_MembersInjector.injectPackageManagerHelper(instance, packageManagerHelperProvider.get());
    AndroidAppUtils_MembersInjector.injectSpAppManager(instance, spAppManagerProvider.get());
    return instance;
  }

  public static AndroidAppUtils_Factory create(
      Provider<PackageManager> packageManagerProvider,
      Provider<PackageManagerHelper> packageManagerHelperProvider,
      Provider<SpAppManager> spAppManagerProvider) {
    return new AndroidAppUtils_Factory(packageManagerProvider, packageManagerHelperProvider, spAppManagerProvider);
  }

  /**
   * Creates the object with no dependencies set; its fields must be injected before any method is
   * used.
   */
  public static AndroidAppUtils newInstance() {
    return new AndroidAppUtils();
  }
}
