/*
 * Supplies EmergencyManager instances for dependency injection: each get builds a fresh one
 * through newInstance, while create always returns the one shared factory held by InstanceHolder.
 */
package com.cyvatro.android;

import dagger.internal.Provider;

public final class EmergencyManager_Factory implements Provider<EmergencyManager> {

    @Override
    public EmergencyManager get() {
        return newInstance();
    }

    public static EmergencyManager_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static EmergencyManager newInstance() {
        return new EmergencyManager();
    }

    public static final class InstanceHolder {
        public static final EmergencyManager_Factory INSTANCE = new EmergencyManager_Factory();

        private InstanceHolder() {
        }
    }
}
