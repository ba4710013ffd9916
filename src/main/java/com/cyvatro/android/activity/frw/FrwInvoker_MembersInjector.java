/*
 * Static setters that store each dependency in the matching field of FrwInvoker after
 * construction. Most setters take a ready instance, but the connect and sync controllers arrive as
 * Provider objects, so FrwInvoker looks them up when it needs them rather than at injection time.
 * FrwConnectController in turn injects FrwInvoker.
 */
package com.cyvatro.android.activity.frw;

import com.cyvatro.android.activity.biometric.BiometricSettingsWorkflow;
import com.cyvatro.android.activity.notifications.EnableNotificationWorkflow;
import com.cyvatro.android.activity.unlock.AfterUnlockActions;
import com.cyvatro.android.config.BrandConfiguration;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.spc.RefererManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public abstract class FrwInvoker_MembersInjector implements MembersInjector<FrwInvoker> {
    public static void injectConfig(FrwInvoker instance, BrandConfiguration config) {
        instance.config = config;
    }

    /**
     * Stores the Provider itself, not a controller; FrwInvoker gets the controller by calling get
     * on it at the time of use.
     */
    public static void injectFrwConnectController(FrwInvoker instance, Provider<FrwConnectController> frwConnectController) {
        instance.frwConnectController = frwConnectController;
    }

    /**
     * Like the connect controller, this is passed as a Provider, so the lookup happens on each get
     * call.
     */
    public static void injectFrwSyncController(FrwInvoker instance, Provider<FrwSyncController> frwSyncController) {
        instance.frwSyncController = frwSyncController;
    }

    public static void injectBiometricSettingsWorkflow(FrwInvoker instance, BiometricSettingsWorkflow biometricSettingsWorkflow) {
        instance.biometricSettingsWorkflow = biometricSettingsWorkflow;
    }

    public static void injectEnableNotificationWorkflow(FrwInvoker instance, EnableNotificationWorkflow enableNotificationWorkflow) {
        instance.enableNotificationWorkflow = enableNotificationWorkflow;
    }

    public static void injectSettingsPref(FrwInvoker instance, SettingsPref settingsPref) {
        instance.settingsPref = settingsPref;
    }

    public static void injectAfterUnlockActions(FrwInvoker instance, AfterUnlockActions afterUnlockActions) {
        instance.afterUnlockActions = afterUnlockActions;
    }

    public static void injectRefererManager(FrwInvoker instance, RefererManager refererManager) {
        instance.refererManager = refererManager;
    }
}
