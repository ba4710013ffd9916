/*
 * Dagger provider for FabPermissionsCheck: create() returns one shared factory, held in a holder
 * class that loads on first use. get() and newInstance() construct a new instance on every call,
 * so the factory itself caches nothing.
 */
package com.cyvatro.android.permissions;

import dagger.internal.Provider;

public final class FabPermissionsCheck_Factory implements Provider<FabPermissionsCheck> {

    @Override
    public FabPermissionsCheck get() {
        return newInstance();
    }

    public static FabPermissionsCheck_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static FabPermissionsCheck newInstance() {
        return new FabPermissionsCheck();
    }

    public static final class InstanceHolder {
        public static final FabPermissionsCheck_Factory INSTANCE = new FabPermissionsCheck_Factory();

        private InstanceHolder() {
        }
    }
}
