/*
 * Dagger factory that builds a RefererManager with its no-argument constructor and then fills its
 * four fields through RefererManager_MembersInjector, pulling one value from each stored provider
 * on every get call.
 */
package com.cyvatro.android.spc;

import android.app.Application;

import com.cyvatro.android.core.data.PublicValueManager;
import com.cyvatro.android.core.preferences.SettingsPref;

import dagger.internal.Provider;

public final class RefererManager_Factory implements Provider<RefererManager> {
  private final Provider<Application> contextProvider;

  private final Provider<SettingsPref> settingsPrefProvider;

  private final Provider<PublicValueManager> publicValueManagerProvider;

  private final Provider<SpcManager> spcManagerProvider;

  private RefererManager_Factory(Provider<Application> contextProvider,
      Provider<SettingsPref> settingsPrefProvider,
      Provider<PublicValueManager> publicValueManagerProvider,
      Provider<SpcManager> spcManagerProvider) {
    this.contextProvider = contextProvider;
    this.settingsPrefProvider = settingsPrefProvider;
    this.publicValueManagerProvider = publicValueManagerProvider;
    this.spcManagerProvider = spcManagerProvider;
  }

  public static RefererManager_Factory create(Provider<Application> contextProvider,
      Provider<SettingsPref> settingsPrefProvider,
      Provider<PublicValueManager> publicValueManagerProvider,
      Provider<SpcManager> spcManagerProvider) {
    return new RefererManager_Factory(contextProvider, settingsPrefProvider, publicValueManagerProvider, spcManagerProvider);
  }

  /**
   * The returned instance has no dependencies set yet, so any caller other than get must inject
   * them itself.
   */
  public static RefererManager newInstance() {
    return new RefererManager();
  }

  @Override
  public RefererManager get() {
    // Each provider is queried on every call; whether it hands back a shared or a fresh object
    // depends on the provider, not on this factory.
    RefererManager instance = newInstance();
    RefererManager_MembersInjector.injectContext(instance, contextProvider.get());
    RefererManager_MembersInjector.injectSettingsPref(instance, settingsPrefProvider.get());
    RefererManager_MembersInjector.injectPublicValueManager(instance, publicValueManagerProvider.get());
    RefererManager_MembersInjector.injectSpcManager(instance, spcManagerProvider.get());
    return instance;
  }
}
