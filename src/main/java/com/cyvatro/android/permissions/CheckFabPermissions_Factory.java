/*
 * Builds CheckFabPermissions by calling its no-arg constructor, then fills both fields from their
 * providers through CheckFabPermissions_MembersInjector. get itself creates a new instance on
 * every call and pulls a value from each provider each time.
 */
package com.cyvatro.android.permissions;

import javax.inject.Provider;

public final class CheckFabPermissions_Factory implements Provider<CheckFabPermissions> {
  public final Provider<PermissionUtils> permissionUtilsProvider;

  public final Provider<PermissionRequestController> permissionRequestControllerProvider;

  public CheckFabPermissions_Factory(Provider<PermissionUtils> permissionUtilsProvider,
      Provider<PermissionRequestController> permissionRequestControllerProvider) {
    this.permissionUtilsProvider = permissionUtilsProvider;
    this.permissionRequestControllerProvider = permissionRequestControllerProvider;
  }

  @Override
  public CheckFabPermissions get() {
    // Construction comes first, and the fields stay unset until both inject calls below have run.
    CheckFabPermissions instance = newInstance();
    CheckFabPermissions_MembersInjector.injectPermissionUtils(instance, permissionUtilsProvider.get());
    CheckFabPermissions_MembersInjector.injectPermissionRequestController(instance, permissionRequestControllerProvider.get());
    return instance;
  }

  /**
   * Only stores the providers; nothing is built until get is called.
   */
  public static CheckFabPermissions_Factory create(Provider<PermissionUtils> permissionUtilsProvider,
      Provider<PermissionRequestController> permissionRequestControllerProvider) {
    return new CheckFabPermissions_Factory(permissionUtilsProvider, permissionRequestControllerProvider);
  }

  public static CheckFabPermissions newInstance() {
    return new CheckFabPermissions();
  }
}
