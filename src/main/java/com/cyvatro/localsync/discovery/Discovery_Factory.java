/*
 * Supplies wired Discovery objects: each get() creates a new Discovery with its no-argument
 * constructor, then assigns eight dependencies through the static setters of
 * Discovery_MembersInjector. Every dependency provider is asked anew on each get(), so whether two
 * Discovery objects share a dependency depends on those providers. The constructor and create only
 * store the providers, and no dependency is fetched until get() runs.
 */
package com.cyvatro.localsync.discovery;

import android.app.Application;
import android.net.wifi.WifiManager;

import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.data.Device;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.misc.Connection;
import com.cyvatro.android.spc.SpcManager;
import com.cyvatro.android.sync.BrandSyncDetails;

import dagger.internal.Provider;

public final class Discovery_Factory implements Provider<Discovery> {
  /**
   * Providers are held instead of their values, so building this factory does not force any
   * dependency to be created.
   */
  public final Provider<Application> contextProvider;
  public final Provider<BrandSyncDetails> brandSyncDetailsProvider;
  public final Provider<Connection> connectionProvider;
  public final Provider<Device> deviceProvider;
  public final Provider<SpAppManager> spAppManagerProvider;
  public final Provider<SpcManager> spcManagerProvider;
  public final Provider<SettingsPref> settingsPrefProvider;
  public final Provider<WifiManager> wifiMgrProvider;

  public Discovery_Factory(Provider<Application> contextProvider,
      Provider<BrandSyncDetails> brandSyncDetailsProvider,
      Provider<Connection> connectionProvider, Provider<Device> deviceProvider,
      Provider<SpAppManager> spAppManagerProvider, Provider<SpcManager> spcManagerProvider,
      Provider<SettingsPref> settingsPrefProvider, Provider<WifiManager> wifiMgrProvider) {
    this.contextProvider = contextProvider;
    this.brandSyncDetailsProvider = brandSyncDetailsProvider;
    this.connectionProvider = connectionProvider;
    this.deviceProvider = deviceProvider;
    this.spAppManagerProvider = spAppManagerProvider;
    this.spcManagerProvider = spcManagerProvider;
    this.settingsPrefProvider = settingsPrefProvider;
    this.wifiMgrProvider = wifiMgrProvider;
  }

  @Override
  public Discovery get() {
    // The object exists before any field is set, so Discovery's constructor cannot rely on the
    // injected fields; all eight are set before get() returns.
    Discovery instance = newInstance();
    Discovery_MembersInjector.injectContext(instance, contextProvider.get());
    Discovery_MembersInjector.injectBrandSyncDetails(instance, brandSyncDetailsProvider.get());
    Discovery_MembersInjector.injectConnection(instance, connectionProvider.get());
    Discovery_MembersInjector.injectDevice(instance, deviceProvider.get());
    Discovery_MembersInjector.injectSpAppManager(instance, spAppManagerProvider.get());
    Discovery_MembersInjector.injectSpcManager(instance, spcManagerProvider.get());
    Discovery_MembersInjector.injectSettingsPref(instance, settingsPrefProvider.get());
    Discovery_MembersInjector.injectWifiMgr(instance, wifiMgrProvider.get());
    return instance;
  }

  public static Discovery_Factory create(Provider<Application> contextProvider,
      Provider<BrandSyncDetails> brandSyncDetailsProvider,
      Provider<Connection> connectionProvider, Provider<Device> deviceProvider,
      Provider<SpAppManager> spAppManagerProvider, Provider<SpcManager> spcManagerProvider,
      Provider<SettingsPref> settingsPrefProvider, Provider<WifiManager> wifiMgrProvider) {
    return new Discovery_Factory(contextProvider, brandSyncDetailsProvider, connectionProvider, deviceProvider, spAppManagerProvider, spcManagerProvider, settingsPrefProvider, wifiMgrProvider);
  }

  /**
   * Returns a Discovery with no dependencies set; a caller using it directly must fill the fields
   * itself, for example through Discovery_MembersInjector.
   */
  public static Discovery newInstance() {
    return new Discovery();
  }
}
