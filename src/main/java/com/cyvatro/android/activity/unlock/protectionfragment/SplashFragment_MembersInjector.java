/*
 * Dagger member-injection helpers, one static method for each @Inject field of SplashFragment,
 * each assigning the given dependency directly to the package-visible field. All three must be set
 * before onCreateView, because the FabManager call and the polling task read fabManager and
 * permissionRequestController.
 */
package com.cyvatro.android.activity.unlock.protectionfragment;

import com.cyvatro.android.permissions.PermissionRequestController;
import com.cyvatro.android.permissions.PermissionUtils;

import dagger.MembersInjector;
import unnamed.FabManager;

public abstract class SplashFragment_MembersInjector implements MembersInjector<SplashFragment> {
    public static void injectPermissionRequestController(SplashFragment instance,
            PermissionRequestController permissionRequestController) {
        instance.permissionRequestController = permissionRequestController;
    }

    public static void injectPermissionUtils(SplashFragment instance, PermissionUtils permissionUtils) {
        instance.permissionUtils = permissionUtils;
    }

    public static void injectFabManager(SplashFragment instance, FabManager fabManager) {
        instance.fabManager = fabManager;
    }
}
