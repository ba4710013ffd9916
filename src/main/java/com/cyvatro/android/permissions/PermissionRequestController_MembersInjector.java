/*
 * Static setters that write each dependency straight into PermissionRequestController's fields;
 * PermissionRequestController_Factory.get() calls all six right after construction. The class sits
 * in the same package as the controller, which is what lets it assign fields that have no access
 * modifier.
 */
package com.cyvatro.android.permissions;

import android.app.Application;

import com.cyvatro.android.autofill.AccessibilityServiceHelper;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.dialogs.DialogContextProvider;
import com.cyvatro.android.notifications.NotificationPermissionRequestManager;

import dagger.MembersInjector;

public abstract class PermissionRequestController_MembersInjector implements MembersInjector<PermissionRequestController> {
    /**
     * Each setter assigns its value with no null check, so a null argument leaves that field null
     * until something later reads it.
     */
    public static void injectApplication(PermissionRequestController instance, Application application) {
        instance.application = application;
    }

    public static void injectDialogContextProvider(
            PermissionRequestController instance, DialogContextProvider dialogContextProvider) {
        instance.dialogContextProvider = dialogContextProvider;
    }

    public static void injectPermissionUtils(PermissionRequestController instance,
            PermissionUtils permissionUtils) {
        instance.permissionUtils = permissionUtils;
    }

    public static void injectSpAppManager(PermissionRequestController instance,
            SpAppManager spAppManager) {
        instance.spAppManager = spAppManager;
    }

    public static void injectAccessibilityServiceHelper(PermissionRequestController instance,
            AccessibilityServiceHelper accessibilityServiceHelper) {
        instance.accessibilityServiceHelper = accessibilityServiceHelper;
    }

    public static void injectNotificationPermissionRequestManager(
            PermissionRequestController instance,
            NotificationPermissionRequestManager manager) {
        instance.notificationPermissionRequestManager = manager;
    }
}
