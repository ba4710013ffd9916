/*
 * Builds FloatingButton instances from eleven providers. The Application goes to the constructor,
 * and the other ten are fetched and set as fields through FloatingButton_MembersInjector. create
 * and the constructor only store the providers, and nothing is resolved until get runs. Each get
 * asks every provider again, so whether dependencies are shared depends on the providers, not on
 * this class.
 */
package com.cyvatro.android.fab;

import android.app.Application;
import android.content.pm.PackageManager;

import com.cyvatro.android.apps.AndroidAppUtils;
import com.cyvatro.android.apps.PackageManagerHelper;
import com.cyvatro.android.autofill.apptools.PkgInfoManager;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.notifications.SpNotificationManager;
import com.cyvatro.android.permissions.CheckFabPermissions;
import com.cyvatro.android.permissions.PermissionUtils;

import javax.inject.Provider;
import unnamed.FabManager;

public final class FloatingButton_Factory implements Provider<FloatingButton> {
  /**
   * Supplies the Application for the FloatingButton constructor; the remaining providers feed
   * field injection.
   */
  public final Provider<Application> contextProvider;

  public final Provider<AndroidAppUtils> androidAppUtilsProvider;

  public final Provider<CheckFabPermissions> checkFabPermissionsProvider;

  public final Provider<PackageManager> packageManagerProvider;

  public final Provider<PackageManagerHelper> packageManagerHelperProvider;

  public final Provider<PermissionUtils> permissionUtilsProvider;

  public final Provider<PkgInfoManager> pkgInfoManagerProvider;

  public final Provider<SpAppManager> spAppManagerProvider;

  public final Provider<SpNotificationManager> spNotificationManagerProvider;

  public final Provider<TopAppTools> topAppToolsProvider;

  /**
   * Typed to the FabManager imported from unnamed, which by its package is a different class from
   * com.cyvatro.android.fab.FabManager.
   */
  public final Provider<FabManager> fabManagerProvider;

  /**
   * Only stores the providers; the parameter order must match create and the assignments below.
   */
  public FloatingButton_Factory(Provider<Application> contextProvider,
      Provider<AndroidAppUtils> androidAppUtilsProvider,
      Provider<CheckFabPermissions> checkFabPermissionsProvider,
      Provider<PackageManager> packageManagerProvider,
      Provider<PackageManagerHelper> packageManagerHelperProvider,
      Provider<PermissionUtils> permissionUtilsProvider,
      Provider<PkgInfoManager> pkgInfoManagerProvider,
      Provider<SpAppManager> spAppManagerProvider,
      Provider<SpNotificationManager> spNotificationManagerProvider,
      Provider<TopAppTools> topAppToolsProvider, Provider<FabManager> fabManagerProvider) {
    this.contextProvider = contextProvider;
    this.androidAppUtilsProvider = androidAppUtilsProvider;
    this.checkFabPermissionsProvider = checkFabPermissionsProvider;
    this.packageManagerProvider = packageManagerProvider;
    this.packageManagerHelperProvider = packageManagerHelperProvider;
    this.permissionUtilsProvider = permissionUtilsProvider;
    this.pkgInfoManagerProvider = pkgInfoManagerProvider;
    this.spAppManagerProvider = spAppManagerProvider;
    this.spNotificationManagerProvider = spNotificationManagerProvider;
    this.topAppToolsProvider = topAppToolsProvider;
    this.fabManagerProvider = fabManagerProvider;
  }

  @Override
  public FloatingButton get() {
    // The constructor runs before any field is set, so a FloatingButton constructor that read
    // these fields would see them null.
    FloatingButton instance = newInstance(contextProvider.get());
    FloatingButton_MembersInjector.injectAndroidAppUtils(instance, androidAppUtilsProvider.get());
    FloatingButton_MembersInjector.injectCheckFabPermissions(instance, checkFabPermissionsProvider.get());
    FloatingButton_MembersInjector.injectPackageManager(instance, packageManagerProvider.get());
    FloatingButton_MembersInjector.injectPackageManagerHelper(instance, packageManagerHelperProvider.get());
    FloatingButton_MembersInjector.injectPermissionUtils(instance, permissionUtilsProvider.get());
    FloatingButton_MembersInjector.injectPkgInfoManager(instance, pkgInfoManagerProvider.get());
    FloatingButton_MembersInjector.injectSpAppManager(instance, spAppManagerProvider.get());
    FloatingButton_MembersInjector.injectSpNotificationManager(instance, spNotificationManagerProvider.get());
    FloatingButton_MembersInjector.injectTopAppTools(instance, topAppToolsProvider.get());
    FloatingButton_MembersInjector.injectFabManager(instance, fabManagerProvider.get());
    // Each call returns a new FloatingButton, since newInstance always constructs one.
    return instance;
  }

  /**
   * A static entry point equal to the constructor, taking the providers in the same order.
   */
  public static FloatingButton_Factory create(Provider<Application> contextProvider,
      Provider<AndroidAppUtils> androidAppUtilsProvider,
      Provider<CheckFabPermissions> checkFabPermissionsProvider,
      Provider<PackageManager> packageManagerProvider,
      Provider<PackageManagerHelper> packageManagerHelperProvider,
      Provider<PermissionUtils> permissionUtilsProvider,
      Provider<PkgInfoManager> pkgInfoManagerProvider,
      Provider<SpAppManager> spAppManagerProvider,
      Provider<SpNotificationManager> spNotificationManagerProvider,
      Provider<TopAppTools> topAppToolsProvider, Provider<FabManager> fabManagerProvider) {
    return new FloatingButton_Factory(contextProvider, androidAppUtilsProvider, checkFabPermissionsProvider, packageManagerProvider, packageManagerHelperProvider, permissionUtilsProvider, pkgInfoManagerProvider, spAppManagerProvider, spNotificationManagerProvider, topAppToolsProvider, fabManagerProvider);
  }

  /**
   * Exposes the bare constructor call so that callers can build an instance and inject its fields
   * themselves.
   */
  public static FloatingButton newInstance(Application context) {
    return new FloatingButton(context);
  }
}
