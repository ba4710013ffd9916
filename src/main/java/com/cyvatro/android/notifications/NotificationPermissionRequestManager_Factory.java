/*
 * Provides NotificationPermissionRequestManager instances for Dagger injection. get resolves the
 * SpAppManager from the stored provider and passes it to the constructor through newInstance, so
 * the dependency is looked up each time get is called.
 */
package com.cyvatro.android.notifications;

import com.cyvatro.android.core.SpAppManager;

import dagger.internal.Provider;

public final class NotificationPermissionRequestManager_Factory implements Provider<NotificationPermissionRequestManager> {
    /**
     * Resolved on every get call rather than once when the factory is built.
     */
    public final Provider<SpAppManager> spAppManagerProvider;

    public NotificationPermissionRequestManager_Factory(Provider<SpAppManager> spAppManagerProvider) {
        this.spAppManagerProvider = spAppManagerProvider;
    }

    @Override
    public NotificationPermissionRequestManager get() {
        return newInstance(spAppManagerProvider.get());
    }

    /**
     * Wraps the given provider in a factory without resolving it yet.
     */
    public static NotificationPermissionRequestManager_Factory create(
            Provider<SpAppManager> spAppManagerProvider) {
        return new NotificationPermissionRequestManager_Factory(spAppManagerProvider);
    }

    /**
     * Builds the manager directly, which subscribes it to the app manager's before-lock events.
     */
    public static NotificationPermissionRequestManager newInstance(
            SpAppManager spAppManager) {
        return new NotificationPermissionRequestManager(spAppManager);
    }
}
