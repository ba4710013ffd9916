/*
 * Supplies DialogContextProvider objects for dependency injection: get and newInstance build a new
 * provider on every call, while create always returns the one factory that InstanceHolder holds.
 */
package com.cyvatro.android.dialogs;

import dagger.internal.Provider;

public final class DialogContextProvider_Factory implements Provider<DialogContextProvider> {

    @Override
    public DialogContextProvider get() {
        return newInstance();
    }

    public static DialogContextProvider_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static DialogContextProvider newInstance() {
        return new DialogContextProvider();
    }

    /**
     * The JVM creates INSTANCE when this class is first used.
     */
    public static final class InstanceHolder {
        public static final DialogContextProvider_Factory INSTANCE = new DialogContextProvider_Factory();

        private InstanceHolder() {
        }
    }
}
