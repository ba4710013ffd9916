/*
 * Builds TopAppTools with its no-argument constructor, then sets four fields through
 * TopAppTools_MembersInjector: activity manager, application, package helper and package info
 * manager. Providers are stored at construction and queried again on every get, so each call
 * builds a new instance with freshly requested dependencies.
 */
package com.cyvatro.android.fab;

import android.app.ActivityManager;
import android.app.Application;

import com.cyvatro.android.apps.PackageManagerHelper;
import com.cyvatro.android.autofill.apptools.PkgInfoManager;

import javax.inject.Provider;

public final class TopAppTools_Factory implements Provider<TopAppTools> {
  public final Provider<ActivityManager> activityManagerProvider;

  public final Provider<Application> contextProvider;

  public final Provider<PackageManagerHelper> packageManagerHelperProvider;

  public final Provider<PkgInfoManager> pkgInfoManagerProvider;

  public TopAppTools_Factory(Provider<ActivityManager> activityManagerProvider,
      Provider<Application> contextProvider,
      Provider<PackageManagerHelper> packageManagerHelperProvider,
      Provider<PkgInfoManager> pkgInfoManagerProvider) {
    this.activityManagerProvider = activityManagerProvider;
    this.contextProvider = contextProvider;
    this.packageManagerHelperProvider = packageManagerHelperProvider;
    this.pkgInfoManagerProvider = pkgInfoManagerProvider;
  }

  @Override
  public TopAppTools get() {
    // Fields are set only after construction, so the TopAppTools constructor cannot use any of
    // them.
    TopAppTools instance = newInstance();
    TopAppTools_MembersInjector.injectActivityManager(instance, activityManagerProvider.get());
    TopAppTools_MembersInjector.injectContext(instance, contextProvider.get());
    TopAppTools_MembersInjector.injectPackageManagerHelper(instance, packageManagerHelperProvider.get());
    TopAppTools_MembersInjector.injectPkgInfoManager(instance, pkgInfoManagerProvider.get());
    return instance;
  }

  public static TopAppTools_Factory create(Provider<ActivityManager> activityManagerProvider,
      Provider<Application> contextProvider,
      Provider<PackageManagerHelper> packageManagerHelperProvider,
      Provider<PkgInfoManager> pkgInfoManagerProvider) {
    // Same argument order as the constructor; nothing is resolved until get.
    return new TopAppTools_Factory(activityManagerProvider, contextProvider, packageManagerHelperProvider, pkgInfoManagerProvider);
  }

  /**
   * Returns an instance whose four fields stay unset until they are injected.
   */
  public static TopAppTools newInstance() {
    return new TopAppTools();
  }
}
