package unnamed;

import android.content.res.Resources;

import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.spsl.SharedItemManager;

/**
 * Builds a new SyncManager from ten providers on every get(). Nothing is cached here.
 */
public final class DependencyFactory implements Provider3 {
    public final Provider3 brandSyncDetailsProvider;
    public final Provider3 networkMonitorProvider;
    public final Provider3 resourcesProvider;
    public final Provider3 localSyncCheckerProvider;
    public final Provider3 cloudSyncProvider;
    public final Provider3 settingsPrefProvider;
    public final Provider3 sharedItemManagerProvider;
    public final Provider3 spAppManagerProvider;
    public final Provider3 databaseDamageDialogProvider;
    public final Provider3 lifecycleTrackerProvider;

    /**
     * Some parameters have narrower types than the fields, but all are stored as Provider3.
     */
    public DependencyFactory(BrandSyncDetailsProvider brandSyncDetails, Provider3 networkMonitor, ContextServiceProvider resources, Provider3 localSyncChecker, Provider3 cloudSync, Provider3 settings, Provider3 sharedItemManager, SettingsSource spAppManager, Provider3 databaseDamageDialog, Provider3 lifecycleTracker) {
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
        // Providers are queried in field order. Each must return the cast type, or get() throws
        // ClassCastException.
        userSyncManager.brandSyncDetails = (BrandSyncDetails) this.brandSyncDetailsProvider.get();
        userSyncManager.syncPolicy = (NetworkMonitor) this.networkMonitorProvider.get();
        userSyncManager.resources = (Resources) this.resourcesProvider.get();
        userSyncManager.localSync = (LocalSyncChecker) this.localSyncCheckerProvider.get();
        userSyncManager.cloudSync = (CloudSync) this.cloudSyncProvider.get();
        userSyncManager.settingsPref = (SettingsPref) this.settingsPrefProvider.get();
        userSyncManager.sharedItemManager = (SharedItemManager) this.sharedItemManagerProvider.get();
        userSyncManager.spAppManager = (SpAppManager) this.spAppManagerProvider.get();
        userSyncManager.vaultCoordinator = (DatabaseDamageDialog) this.databaseDamageDialogProvider.get();
        // This dependency gets the provider itself, not its value, so it is not resolved during
        // get().
        userSyncManager.lifecycleTracker = this.lifecycleTrackerProvider;
        return userSyncManager;
    }
}
