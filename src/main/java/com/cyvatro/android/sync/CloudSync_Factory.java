/*
 * Builds CloudSync instances through Dagger's Provider interface. get creates a bare object with
 * the no-argument constructor, then fills in its fields. The two inherited BaseSync fields come
 * first, then connection and settingsPref. Each get call asks all four providers again, so whether
 * instances share dependencies depends on those providers.
 */
package com.cyvatro.android.sync;

import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.misc.Connection;
import com.cyvatro.android.spsl.SharedItemManager;

import dagger.internal.Provider;

public final class CloudSync_Factory implements Provider<CloudSync> {
  public final Provider<SharedItemManager> sharedItemManagerProvider;

  public final Provider<SpAppManager> spAppManagerProvider;

  public final Provider<Connection> connectionProvider;

  public final Provider<SettingsPref> settingsPrefProvider;

  public CloudSync_Factory(Provider<SharedItemManager> sharedItemManagerProvider,
      Provider<SpAppManager> spAppManagerProvider, Provider<Connection> connectionProvider,
      Provider<SettingsPref> settingsPrefProvider) {
    this.sharedItemManagerProvider = sharedItemManagerProvider;
    this.spAppManagerProvider = spAppManagerProvider;
    this.connectionProvider = connectionProvider;
    this.settingsPrefProvider = settingsPrefProvider;
  }

  @Override
  public CloudSync get() {
    // Until the four injector calls below finish, the instance's injected fields are null, so
    // nothing may use it before get returns.
    CloudSync instance = newInstance();
    BaseSync_MembersInjector.injectSharedItemManager(instance, sharedItemManagerProvider.get());
    BaseSync_MembersInjector.injectSpAppManager(instance, spAppManagerProvider.get());
    CloudSync_MembersInjector.injectConnection(instance, connectionProvider.get());
    CloudSync_MembersInjector.injectSettingsPref(instance, settingsPrefProvider.get());
    return instance;
  }

  /**
   * Equivalent to the constructor; it only stores the providers and calls none of them.
   */
  public static CloudSync_Factory create(Provider<SharedItemManager> sharedItemManagerProvider,
      Provider<SpAppManager> spAppManagerProvider, Provider<Connection> connectionProvider,
      Provider<SettingsPref> settingsPrefProvider) {
    return new CloudSync_Factory(sharedItemManagerProvider, spAppManagerProvider, connectionProvider, settingsPrefProvider);
  }

  /**
   * Yields an instance with no dependencies set; only get fills them in.
   */
  public static CloudSync newInstance() {
    return new CloudSync();
  }
}
