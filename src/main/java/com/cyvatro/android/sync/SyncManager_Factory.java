/*
 * Supplies SyncManager objects for dependency injection by constructing an empty SyncManager and
 * then assigning its nine collaborators. These include local and cloud sync, connection state,
 * resources, settings, shared items, the app manager and a database-damage dialog. The providers
 * are captured once by the constructor or by the static create() method. get() pulls a value from
 * each of them on every call before it returns the finished object.
 */
package com.cyvatro.android.sync;

import android.content.res.Resources;

import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.dialogs.DatabaseDamageDialog;
import com.cyvatro.android.misc.Connection;
import com.cyvatro.android.spsl.SharedItemManager;

import dagger.internal.Provider;

public final class SyncManager_Factory implements Provider<SyncManager> {
  public final Provider<BrandSyncDetails> brandSyncDetailsProvider;

  public final Provider<Connection> connectionProvider;

  public final Provider<Resources> resourcesProvider;

  public final Provider<LocalSync> localSyncProvider;

  public final Provider<CloudSync> cloudSyncProvider;

  public final Provider<SettingsPref> settingsPrefProvider;

  public final Provider<SharedItemManager> sharedItemManagerProvider;

  public final Provider<SpAppManager> spAppManagerProvider;

  public final Provider<DatabaseDamageDialog> databaseDamageDialogProvider;

  /**
   * Only stores the providers, so no dependency is resolved until get() runs. A failing provider
   * therefore shows up there rather than here.
   */
  public SyncManager_Factory(Provider<BrandSyncDetails> brandSyncDetailsProvider,
      Provider<Connection> connectionProvider, Provider<Resources> resourcesProvider,
      Provider<LocalSync> localSyncProvider, Provider<CloudSync> cloudSyncProvider,
      Provider<SettingsPref> settingsPrefProvider,
      Provider<SharedItemManager> sharedItemManagerProvider,
      Provider<SpAppManager> spAppManagerProvider,
      Provider<DatabaseDamageDialog> databaseDamageDialogProvider) {
    this.brandSyncDetailsProvider = brandSyncDetailsProvider;
    this.connectionProvider = connectionProvider;
    this.resourcesProvider = resourcesProvider;
    this.localSyncProvider = localSyncProvider;
    this.cloudSyncProvider = cloudSyncProvider;
    this.settingsPrefProvider = settingsPrefProvider;
    this.sharedItemManagerProvider = sharedItemManagerProvider;
    this.spAppManagerProvider = spAppManagerProvider;
    this.databaseDamageDialogProvider = databaseDamageDialogProvider;
  }

  @Override
  public SyncManager get() {
    // The no-argument constructor runs first, so SyncManager cannot use any injected field inside
    // its constructor. Those fields are set only in the nine steps below.
    SyncManager instance = newInstance();
    // Injection follows the declared field order, and each provider's get() is called exactly once
    // per SyncManager built.
    SyncManager_MembersInjector.injectBrandSyncDetails(instance, brandSyncDetailsProvider.get());
    SyncManager_MembersInjector.injectConnection(instance, connectionProvider.get());
    SyncManager_MembersInjector.injectResources(instance, resourcesProvider.get());
    SyncManager_MembersInjector.injectLocalSync(instance, localSyncProvider.get());
    SyncManager_MembersInjector.injectCloudSync(instance, cloudSyncProvider.get());
    SyncManager_MembersInjector.injectSettingsPref(instance, settingsPrefProvider.get());
    SyncManager_MembersInjector.injectSharedItemManager(instance, sharedItemManagerProvider.get());
    SyncManager_MembersInjector.injectSpAppManager(instance, spAppManagerProvider.get());
    SyncManager_MembersInjector.injectDatabaseDamageDialog(instance, databaseDamageDialogProvider.get());
    return instance;
  }

  /**
   * Takes the same nine providers in the same order as the constructor. It returns a new factory
   * on each call rather than a shared one.
   */
  public static SyncManager_Factory create(Provider<BrandSyncDetails> brandSyncDetailsProvider,
      Provider<Connection> connectionProvider, Provider<Resources> resourcesProvider,
      Provider<LocalSync> localSyncProvider, Provider<CloudSync> cloudSyncProvider,
      Provider<SettingsPref> settingsPrefProvider,
      Provider<SharedItemManager> sharedItemManagerProvider,
      Provider<SpAppManager> spAppManagerProvider,
      Provider<DatabaseDamageDialog> databaseDamageDialogProvider) {
    return new SyncManager_Factory(brandSyncDetailsProvider, connectionProvider, resourcesProvider, localSyncProvider, cloudSyncProvider, settingsPrefProvider, sharedItemManagerProvider, spAppManagerProvider, databaseDamageDialogProvider);
  }

  /**
   * Creates a SyncManager with every injected field still unset. Callers that bypass get() must
   * assign the fields themselves, for instance through SyncManager_MembersInjector.
   */
  public static SyncManager newInstance() {
    return new SyncManager();
  }
}
