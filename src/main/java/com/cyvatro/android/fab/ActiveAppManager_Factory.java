/*
 * Supplies ActiveAppManager through Dagger's Provider interface. get() builds the manager with its
 * no-argument constructor, then fills its five dependencies through
 * ActiveAppManager_MembersInjector's static setters before returning it. The manager is complete
 * only after get() returns, and its constructor runs with none of those dependencies set.
 */
package com.cyvatro.android.fab;

import android.app.ActivityManager;
import android.app.Application;

import com.cyvatro.android.apps.PackageManagerHelper;
import com.cyvatro.android.autofill.AccessibilityServiceHelper;
import com.cyvatro.android.autofill.apptools.PkgInfoManager;

import dagger.internal.Provider;

public final class ActiveAppManager_Factory implements Provider<ActiveAppManager> {
  public final Provider<ActivityManager> activityManagerProvider;

  public final Provider<Application> contextProvider;

  public final Provider<PackageManagerHelper> packageManagerHelperProvider;

  public final Provider<PkgInfoManager> pkgInfoManagerProvider;

  public final Provider<AccessibilityServiceHelper> accessibilityServiceHelperProvider;

  public ActiveAppManager_Factory(Provider<ActivityManager> activityManagerProvider,
      Provider<Application> contextProvider,
      Provider<PackageManagerHelper> packageManagerHelperProvider,
      Provider<PkgInfoManager> pkgInfoManagerProvider,
      Provider<AccessibilityServiceHelper> accessibilityServiceHelperProvider) {
    this.activityManagerProvider = activityManagerProvider;
    this.contextProvider = contextProvider;
    this.packageManagerHelperProvider = packageManagerHelperProvider;
    this.pkgInfoManagerProvider = pkgInfoManagerProvider;
    this.accessibilityServiceHelperProvider = accessibilityServiceHelperProvider;
  }

  @Override
  public ActiveAppManager get() {
    // newInstance runs before any setter, so the constructor cannot rely on any of the injected
    // fields.
    ActiveAppManager instance = newInstance();
    // Each provider is asked for a value on every get(), in the order shown. If any of them
    // throws, the exception leaves get() and the half-filled manager is not returned.
    ActiveAppManager_MembersInjector.injectActivityManager(instance, activityManagerProvider.get());
    ActiveAppManager_MembersInjector.injectContext(instance, contextProvider.get());
    ActiveAppManager_MembersInjector.injectPackageManagerHelper(instance, packageManagerHelperProvider.get());
    ActiveAppManager_MembersInjector.injectPkgInfoManager(instance, pkgInfoManagerProvider.get());
    ActiveAppManager_MembersInjector.injectAccessibilityServiceHelper(instance, accessibilityServiceHelperProvider.get());
    return instance;
  }

  public static ActiveAppManager_Factory create(
      Provider<ActivityManager> activityManagerProvider, Provider<Application> contextProvider,
      Provider<PackageManagerHelper> packageManagerHelperProvider,
      Provider<PkgInfoManager> pkgInfoManagerProvider,
      Provider<AccessibilityServiceHelper> accessibilityServiceHelperProvider) {
    return new ActiveAppManager_Factory(activityManagerProvider, contextProvider, packageManagerHelperProvider, pkgInfoManagerProvider, accessibilityServiceHelperProvider);
  }

  /**
   * Returns a manager with no dependencies set; a caller using this outside get() must inject the
   * five fields itself.
   */
  public static ActiveAppManager newInstance() {
    return new ActiveAppManager();
  }
}
