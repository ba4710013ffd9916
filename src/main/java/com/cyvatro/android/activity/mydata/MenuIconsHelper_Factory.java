/*
 * A Dagger Provider for MenuIconsHelper. get builds a new helper on each call through newInstance,
 * while create always returns the single factory held by InstanceHolder, which is built when that
 * holder class is first loaded.
 */
package com.cyvatro.android.activity.mydata;

import dagger.internal.Provider;

public final class MenuIconsHelper_Factory implements Provider<MenuIconsHelper> {
    @Override
    public MenuIconsHelper get() {
        return newInstance();
    }

    public static MenuIconsHelper_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static MenuIconsHelper newInstance() {
        return new MenuIconsHelper();
    }

    public static final class InstanceHolder {
        public static final MenuIconsHelper_Factory INSTANCE = new MenuIconsHelper_Factory();

        private InstanceHolder() {
        }
    }
}
