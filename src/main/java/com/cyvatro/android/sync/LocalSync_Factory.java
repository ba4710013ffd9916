/*
 * Builds LocalSync through Dagger's Provider interface. It calls the empty constructor, then
 * assigns eight dependencies: the two BaseSync fields through BaseSync_MembersInjector, then the
 * six LocalSync fields through LocalSync_MembersInjector. The constructor only stores the
 * providers, and each get queries every one of them once for the new instance. A new @Inject field
 * on LocalSync needs a matching provider field, constructor and create parameter, and injector
 * call here. Without them, get leaves that field null.
 */
package com.cyvatro.android.sync;

import android.app.Application;
import android.net.wifi.WifiManager;

import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.dialogs.DatabaseDamageDialog;
import com.cyvatro.android.misc.Connection;
import com.cyvatro.android.spc.SpcManager;
import com.cyvatro.android.spsl.SharedItemManager;
import com.cyvatro.localsync.discovery.Discovery;

import dagger.internal.Provider;

public final class LocalSync_Factory implements Provider<LocalSync> {
  public final Provider<SharedItemManager> sharedItemManagerProvider;

  public final Provider<SpAppManager> spAppManagerProvider;

  public final Provider<Application> contextProvider;

  public final Provider<Connection> connectionProvider;

  public final Provider<Discovery> discoveryProvider;

  public final Provider<SpcManager> spcManagerProvider;

  public final Provider<WifiManager> wifiMgrProvider;

  public final Provider<DatabaseDamageDialog> databaseDamageDialogProvider;

  public LocalSync_Factory(Provider<SharedItemManager> sharedItemManagerProvider,
      Provider<SpAppManager> spAppManagerProvider, Provider<Application> contextProvider,
      Provider<Connection> connectionProvider, Provider<Discovery> discoveryProvider,
      Provider<SpcManager> spcManagerProvider, Provider<WifiManager> wifiMgrProvider,
      Provider<DatabaseDamageDialog> databaseDamageDialogProvider) {
    this.sharedItemManagerProvider = sharedItemManagerProvider;
    this.spAppManagerProvider = spAppManagerProvider;
    this.contextProvider = contextProvider;
    this.connectionProvider = connectionProvider;
    this.discoveryProvider = discoveryProvider;
    this.spcManagerProvider = spcManagerProvider;
    this.wifiMgrProvider = wifiMgrProvider;
    this.databaseDamageDialogProvider = databaseDamageDialogProvider;
  }

  @Override
  public LocalSync get() {
    // newInstance alone yields a LocalSync whose injected fields are all null, so any method
    // reading them would fail until the calls below run.
    LocalSync instance = newInstance();
    // The inherited fields are assigned first, in the same order CloudSync_Factory uses.
    BaseSync_MembersInjector.injectSharedItemManager(instance, sharedItemManagerProvider.get());
    BaseSync_MembersInjector.injectSpAppManager(instance, spAppManagerProvider.get());
    LocalSync_MembersInjector.injectContext(instance, contextProvider.get());
    LocalSync_MembersInjector.injectConnection(instance, connectionProvider.get());
    LocalSync_MembersInjector.injectDiscovery(instance, discoveryProvider.get());
    LocalSync_MembersInjector.injectSpcManager(instance, spcManagerProvider.get());
    LocalSync_MembersInjector.injectWifiMgr(instance, wifiMgrProvider.get());
    LocalSync_MembersInjector.injectDatabaseDamageDialog(instance, databaseDamageDialogProvider.get());
    return instance;
  }

  /**
   * Equivalent to the constructor; no provider is called until get.
   */
  public static LocalSync_Factory create(Provider<SharedItemManager> sharedItemManagerProvider,
      Provider<SpAppManager> spAppManagerProvider, Provider<Application> contextProvider,
      Provider<Connection> connectionProvider, Provider<Discovery> discoveryProvider,
      Provider<SpcManager> spcManagerProvider, Provider<WifiManager> wifiMgrProvider,
      Provider<DatabaseDamageDialog> databaseDamageDialogProvider) {
    return new LocalSync_Factory(sharedItemManagerProvider, spAppManagerProvider, contextProvider, connectionProvider, discoveryProvider, spcManagerProvider, wifiMgrProvider, databaseDamageDialogProvider);
  }

  public static LocalSync newInstance() {
    return new LocalSync();
  }
}
