/*
 * A dagger Provider that builds a new SyncManager on every get() call, filling its public fields
 * from ten injected providers. The constructor only stores its arguments, so no provider is called
 * before get(). In get(), nine providers are asked for a value in field order and each value is
 * cast to the field's type. A provider that yields another type throws ClassCastException, and no
 * manager is returned.
 */
package unnamed;


import com.cyvatro.android.sync.SyncManager;
import android.content.res.Resources;

import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.spsl.SharedItemManager;
import dagger.internal.Provider;

public final class DependencyFactory implements Provider {
    public final Provider brandSyncDetailsProvider;
    public final Provider networkMonitorProvider;
    public final Provider resourcesProvider;
    public final Provider localSyncCheckerProvider;
    public final Provider cloudSyncProvider;
    public final Provider settingsPrefProvider;
    public final Provider sharedItemManagerProvider;
    public final Provider spAppManagerProvider;
    public final Provider databaseDamageDialogProvider;
    public final Provider lifecycleTrackerProvider;

    /**
     * Some parameters have narrower types than the fields, but all are stored as Provider.
     */
    public DependencyFactory(BrandSyncDetailsProvider brandSyncDetails, Provider networkMonitor, ContextServiceProvider resources, Provider localSyncChecker, Provider cloudSync, Provider settings, Provider sharedItemManager, SettingsSource spAppManager, Provider databaseDamageDialog, Provider lifecycleTracker) {
        this.brandSyncDetailsProvider = brandSyncDetails;
        this.networkMonitorProvider = networkMonitor;
        this.resourcesProvider = resources;
        this.localSyncCheckerProvider = localSyncChecker;
        this.cloudSyncProvider = cloudSync;
        this.settingsPrefProvider = settings;
        this.sharedItemManagerProvider = sharedItemManager;
        this.spAppManagerProvider = spAppManager;
        this.databaseDamageDialogProvider = databaseDamageDialog;
        this.lifecycleTrackerProvider = lifecycleTracker;
    }

    @Override
    public final Object get() {
        SyncManager userSyncManager = new SyncManager();
        userSyncManager.brandSyncDetails = (BrandSyncDetails) this.brandSyncDetailsProvider.get();
        // Field names do not all match the values: syncPolicy receives the NetworkMonitor and
        // vaultCoordinator receives the DatabaseDamageDialog.
        userSyncManager.syncPolicy = (NetworkMonitor) this.networkMonitorProvider.get();
        userSyncManager.resources = (Resources) this.resourcesProvider.get();
        userSyncManager.localSync = (LocalSyncChecker) this.localSyncCheckerProvider.get();
        userSyncManager.cloudSync = (CloudSync) this.cloudSyncProvider.get();
        userSyncManager.settingsPref = (SettingsPref) this.settingsPrefProvider.get();
        userSyncManager.sharedItemManager = (SharedItemManager) this.sharedItemManagerProvider.get();
        userSyncManager.spAppManager = (SpAppManager) this.spAppManagerProvider.get();
        userSyncManager.vaultCoordinator = (DatabaseDamageDialog) this.databaseDamageDialogProvider.get();
        // The provider itself is handed over rather than a value from it, so no lifecycle tracker
        // is obtained during get().
        userSyncManager.lifecycleTracker = this.lifecycleTrackerProvider;
        return userSyncManager;
    }
}
