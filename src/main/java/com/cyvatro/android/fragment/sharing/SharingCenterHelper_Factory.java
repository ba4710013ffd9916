/*
 * Builds SharingCenterHelper objects for Dagger. get() constructs a bare helper through
 * newInstance() and then fills its SpAppManager and SharedItemManager fields from the two stored
 * providers, asking each provider again on every call. create() only wraps a pair of providers,
 * while newInstance() leaves both fields null.
 */
package com.cyvatro.android.fragment.sharing;

import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.spsl.SharedItemManager;

import dagger.internal.Provider;

public final class SharingCenterHelper_Factory implements Provider {
    public final Provider spAppManagerProvider;
    public final Provider sharedItemManagerProvider;

    public SharingCenterHelper_Factory(Provider spAppManagerProvider, Provider sharedItemManagerProvider) {
        this.spAppManagerProvider = spAppManagerProvider;
        this.sharedItemManagerProvider = sharedItemManagerProvider;
    }

    public SharingCenterHelper get() {
        SharingCenterHelper instance = newInstance();
        // Field injection runs after construction, so the helper's constructor must not rely on
        // either manager.
        SharingCenterHelper_MembersInjector.injectSpAppManager(instance, (SpAppManager) spAppManagerProvider.get());
        SharingCenterHelper_MembersInjector.injectSharedItemManager(instance, (SharedItemManager) sharedItemManagerProvider.get());
        return instance;
    }

    public static SharingCenterHelper_Factory create(Provider spAppManagerProvider, Provider sharedItemManagerProvider) {
        return new SharingCenterHelper_Factory(spAppManagerProvider, sharedItemManagerProvider);
    }

    public static SharingCenterHelper newInstance() {
        return new SharingCenterHelper();
    }
}
