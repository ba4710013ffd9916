/*
 * Dagger factory for DataConsistencyChecker that holds five raw providers. On each get it resolves
 * four of them to instances but passes the export utilities provider itself, so the checker
 * receives a provider instead of an ExportUtils object. Nothing is cached here, so every get
 * builds a new checker.
 */
package com.cyvatro.android.core;

import android.app.Application;

import com.cyvatro.android.core.data.SpItemManager;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.spsl.SharedItemManager;

import dagger.internal.Provider;
import com.cyvatro.android.misc.ExportUtils;

public final class DataConsistencyChecker_Factory implements Provider {
    private final Provider contextProvider;

    private final Provider exportUtilsProvider;

    private final Provider settingsPrefProvider;

    private final Provider spItemManagerProvider;

    private final Provider sharedItemManagerProvider;

    private DataConsistencyChecker_Factory(Provider contextProvider, Provider exportUtilsProvider, Provider settingsPrefProvider, Provider spItemManagerProvider, Provider sharedItemManagerProvider) {
        this.contextProvider = contextProvider;
        this.exportUtilsProvider = exportUtilsProvider;
        this.settingsPrefProvider = settingsPrefProvider;
        this.spItemManagerProvider = spItemManagerProvider;
        this.sharedItemManagerProvider = sharedItemManagerProvider;
    }

    public static DataConsistencyChecker_Factory create(Provider contextProvider, Provider exportUtilsProvider, Provider settingsPrefProvider, Provider spItemManagerProvider, Provider sharedItemManagerProvider) {
        return new DataConsistencyChecker_Factory(contextProvider, exportUtilsProvider, settingsPrefProvider, spItemManagerProvider, sharedItemManagerProvider);
    }

    /**
     * Takes already resolved dependencies plus the export utilities provider and only calls the
     * constructor.
     */
    public static DataConsistencyChecker newInstance(Application context, javax.inject.Provider<ExportUtils> exportUtils, SettingsPref settingsPref, SpItemManager spItemManager, SharedItemManager sharedItemManager) {
        return new DataConsistencyChecker(context, exportUtils, settingsPref, spItemManager, sharedItemManager);
    }

    @Override
    public DataConsistencyChecker get() {
        // contextProvider must yield an Application; the cast throws ClassCastException for any
        // other Context.
        return newInstance((Application) contextProvider.get(), exportUtilsProvider, (SettingsPref) settingsPrefProvider.get(), (SpItemManager) spItemManagerProvider.get(), (SharedItemManager) sharedItemManagerProvider.get());
    }
}
