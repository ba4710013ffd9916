/*
 * Dagger provider whose get builds a fresh SpphWrapper on every call, while create returns one
 * shared factory held in a lazily initialized holder class.
 */
package com.cyvatro.android.spph.api;

import dagger.internal.Provider;

public final class SpphWrapper_Factory implements Provider<SpphWrapper> {

    @Override
    public SpphWrapper get() {
        return newInstance();
    }

    public static SpphWrapper_Factory create() {
        return SpphWrapper_Factory.InstanceHolder.INSTANCE;
    }

    public static SpphWrapper newInstance() {
        return new SpphWrapper();
    }

    public static final class InstanceHolder {
        static final SpphWrapper_Factory INSTANCE = new SpphWrapper_Factory();

        private InstanceHolder() {
        }
    }
}
