/*
 * Dagger provider for PermissionRequestController, which receives its dependencies through fields
 * rather than constructor parameters. get() builds the controller with its empty constructor, then
 * sets its six injected fields through the members injector, taking each dependency from its own
 * provider. create() and the constructor only store the providers; nothing is resolved until get()
 * runs.
 */
package com.cyvatro.android.permissions;

import android.app.Application;

import com.cyvatro.android.autofill.AccessibilityServiceHelper;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.dialogs.DialogContextProvider;
import com.cyvatro.android.notifications.NotificationPermissionRequestManager;

import dagger.internal.Provider;

public final class PermissionRequestController_Factory implements Provider<PermissionRequestController> {

    /**
     * Each provider is asked once per get() call; whether it returns a shared or a new object
     * depends on its own binding.
     */
    public final Provider<Application> applicationProvider;

    public final Provider<DialogContextProvider> dialogContextProvider;

    public final Provider<PermissionUtils> permissionUtilsProvider;

    public final Provider<SpAppManager> spAppManagerProvider;

    public final Provider<AccessibilityServiceHelper> accessibilityServiceHelperProvider;

    public final Provider<NotificationPermissionRequestManager> notificationPermissionRequestManagerProvider;

    /**
     * Only stores the providers in the given order; no dependency is created here.
     */
    public PermissionRequestController_Factory(Provider<Application> applicationProvider, Provider<DialogContextProvider> dialogContextProvider, Provider<PermissionUtils> permissionUtilsProvider, Provider<SpAppManager> spAppManagerProvider, Provider<AccessibilityServiceHelper> accessibilityServiceHelperProvider, Provider<NotificationPermissionRequestManager> notificationPermissionRequestManagerProvider) {
        this.applicationProvider = applicationProvider;
        this.dialogContextProvider = dialogContextProvider;
        this.permissionUtilsProvider = permissionUtilsProvider;
        this.spAppManagerProvider = spAppManagerProvider;
        this.accessibilityServiceHelperProvider = accessibilityServiceHelperProvider;
        this.notificationPermissionRequestManagerProvider = notificationPermissionRequestManagerProvider;
    }

    @Override
    public PermissionRequestController get() {
        // newInstance() leaves every injected field null, and the six inject calls below must
        // finish before any ask method runs.
        PermissionRequestController instance = newInstance();
        PermissionRequestController_MembersInjector.injectApplication(instance, applicationProvider.get());
        PermissionRequestController_MembersInjector.injectDialogContextProvider(instance, dialogContextProvider.get());
        PermissionRequestController_MembersInjector.injectPermissionUtils(instance, permissionUtilsProvider.get());
        PermissionRequestController_MembersInjector.injectSpAppManager(instance, spAppManagerProvider.get());
        PermissionRequestController_MembersInjector.injectAccessibilityServiceHelper(instance, accessibilityServiceHelperProvider.get());
        PermissionRequestController_MembersInjector.injectNotificationPermissionRequestManager(instance, notificationPermissionRequestManagerProvider.get());
        return instance;
    }

    /**
     * Takes the providers in the same order as the constructor and passes them along unchanged.
     */
    public static PermissionRequestController_Factory create(Provider<Application> applicationProvider,
            Provider<DialogContextProvider> dialogContextProvider,
            Provider<PermissionUtils> permissionUtilsProvider,
            Provider<SpAppManager> spAppManagerProvider,
            Provider<AccessibilityServiceHelper> accessibilityServiceHelperProvider,
            Provider<NotificationPermissionRequestManager> notificationPermissionRequestManagerProvider) {
        return new PermissionRequestController_Factory(applicationProvider, dialogContextProvider, permissionUtilsProvider, spAppManagerProvider, accessibilityServiceHelperProvider, notificationPermissionRequestManagerProvider);
    }

    /**
     * Construction without injection; get() shows the field setup that has to follow.
     */
    public static PermissionRequestController newInstance() {
        return new PermissionRequestController();
    }
}
