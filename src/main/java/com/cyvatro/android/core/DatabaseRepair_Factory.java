package com.cyvatro.android.core;

import com.cyvatro.android.core.preferences.SettingsPref;

import unnamed.Provider3;
import unnamed.SyncManager;
import unnamed.ValueProvider;

/**
 * Every get() builds a new DatabaseRepair, each with its own repairState.
 */
public final class DatabaseRepair_Factory implements Provider3<DatabaseRepair> {

    private final Provider3<SpAppManager> spAppManagerProvider;

    private final Provider3<SettingsPref> settingsPrefProvider;

    private final Provider3<SyncManager> syncManagerProvider;

    private DatabaseRepair_Factory(
            Provider3<SpAppManager> spAppManagerProvider,
            Provider3<SettingsPref> settingsPrefProvider,
            Provider3<SyncManager> syncManagerProvider) {
        this.spAppManagerProvider = spAppManagerProvider;
        this.settingsPrefProvider = settingsPrefProvider;
        this.syncManagerProvider = syncManagerProvider;
    }

    public static DatabaseRepair_Factory create(
            Provider3<SpAppManager> spAppManagerProvider,
            Provider3<SettingsPref> settingsPrefProvider,
            Provider3<SyncManager> syncManagerProvider) {
        return new DatabaseRepair_Factory(spAppManagerProvider, settingsPrefProvider, syncManagerProvider);
    }

    public static DatabaseRepair newInstance(
            SpAppManager spAppManager,
            SettingsPref settingsPref,
            ValueProvider<SyncManager> syncManager) {
        return new DatabaseRepair(spAppManager, settingsPref, syncManager);
    }

    @Override
    public DatabaseRepair get() {
        // The SyncManager provider itself is passed, not its value. DatabaseRepair looks up
        // SyncManager through it at each check for running sync.
        return newInstance(
                spAppManagerProvider.get(),
                settingsPrefProvider.get(),
                syncManagerProvider);
    }
}
