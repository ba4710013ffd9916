/*
 * Builds PermissionUtils objects for dependency injection: get() creates an instance with the
 * no-argument constructor and then fills its application and package-manager fields through
 * PermissionUtils_MembersInjector, so these dependencies arrive by field assignment rather than
 * through the constructor.
 */
package com.cyvatro.android.permissions;

import android.app.Application;
import android.content.pm.PackageManager;

import dagger.internal.Provider;

public final class PermissionUtils_Factory implements Provider<PermissionUtils> {
  public final Provider<Application> applicationProvider;

  public final Provider<PackageManager> pmProvider;

  public PermissionUtils_Factory(Provider<Application> applicationProvider,
      Provider<PackageManager> pmProvider) {
    this.applicationProvider = applicationProvider;
    this.pmProvider = pmProvider;
  }

  @Override
  public PermissionUtils get() {
    // Each call makes a fresh object and reads both providers again; injection happens only after
    // construction, so the constructor cannot rely on these fields.
    PermissionUtils instance = newInstance();
    PermissionUtils_MembersInjector.injectApplication(instance, applicationProvider.get());
    PermissionUtils_MembersInjector.injectPm(instance, pmProvider.get());
    return instance;
  }

  public static PermissionUtils_Factory create(Provider<Application> applicationProvider,
      Provider<PackageManager> pmProvider) {
    return new PermissionUtils_Factory(applicationProvider, pmProvider);
  }

  public static PermissionUtils newInstance() {
    return new PermissionUtils();
  }
}
