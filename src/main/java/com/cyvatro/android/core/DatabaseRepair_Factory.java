/*
 * Dagger factory that builds DatabaseRepair from three providers. get resolves SpAppManager and
 * SettingsPref at once but passes the SyncManager provider itself, so DatabaseRepair looks up
 * SyncManager each time it checks for a running sync.
 */
package com.cyvatro.android.core;

import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.sync.SyncManager;

import dagger.internal.Provider;

public final class DatabaseRepair_Factory implements Provider<DatabaseRepair> {

    private final Provider<SpAppManager> spAppManagerProvider;

    private final Provider<SettingsPref> settingsPrefProvider;

    private final Provider<SyncManager> syncManagerProvider;

    private DatabaseRepair_Factory(
            Provider<SpAppManager> spAppManagerProvider,
            Provider<SettingsPref> settingsPrefProvider,
            Provider<SyncManager> syncManagerProvider) {
        this.spAppManagerProvider = spAppManagerProvider;
        this.settingsPrefProvider = settingsPrefProvider;
        this.syncManagerProvider = syncManagerProvider;
    }

    /**
     * The only way to obtain a factory, since the constructor is private.
     */
    public static DatabaseRepair_Factory create(
            Provider<SpAppManager> spAppManagerProvider,
            Provider<SettingsPref> settingsPrefProvider,
            Provider<SyncManager> syncManagerProvider) {
        return new DatabaseRepair_Factory(spAppManagerProvider, settingsPrefProvider, syncManagerProvider);
    }

    /**
     * Builds a DatabaseRepair from values that are already resolved, without going through the
     * stored providers.
     */
    public static DatabaseRepair newInstance(
            SpAppManager spAppManager,
            SettingsPref settingsPref,
            javax.inject.Provider<SyncManager> syncManager) {
        return new DatabaseRepair(spAppManager, settingsPref, syncManager);
    }

    @Override
    public DatabaseRepair get() {
        // Each call constructs a new DatabaseRepair with its own repairState, so instances do not
        // share the running flag.
        return newInstance(
                spAppManagerProvider.get(),
                settingsPrefProvider.get(),
                syncManagerProvider);
    }
}
