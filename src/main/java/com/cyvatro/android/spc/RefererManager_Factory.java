package com.cyvatro.android.spc;

import android.app.Application;

import com.cyvatro.android.core.data.PublicValueManager;
import com.cyvatro.android.core.preferences.SettingsPref;

import unnamed.Provider3;

/**
 * Builds RefererManager with its no-arg constructor and then sets its fields. Each get() returns a
 * new instance and asks every provider again.
 */
public final class RefererManager_Factory implements Provider3<RefererManager> {
  private final Provider3<Application> contextProvider;

  private final Provider3<SettingsPref> settingsPrefProvider;

  private final Provider3<PublicValueManager> publicValueManagerProvider;

  private final Provider3<SpcManager> spcManagerProvider;

  private RefererManager_Factory(Provider3<Application> contextProvider,
      Provider3<SettingsPref> settingsPrefProvider,
      Provider3<PublicValueManager> publicValueManagerProvider,
      Provider3<SpcManager> spcManagerProvider) {
    this.contextProvider = contextProvider;
    this.settingsPrefProvider = settingsPrefProvider;
    this.publicValueManagerProvider = publicValueManagerProvider;
    this.spcManagerProvider = spcManagerProvider;
  }

  public static RefererManager_Factory create(Provider3<Application> contextProvider,
      Provider3<SettingsPref> settingsPrefProvider,
      Provider3<PublicValueManager> publicValueManagerProvider,
      Provider3<SpcManager> spcManagerProvider) {
    return new RefererManager_Factory(contextProvider, settingsPrefProvider, publicValueManagerProvider, spcManagerProvider);
  }

  /**
   * The returned instance has all four fields unset; get() fills them in.
   */
  public static RefererManager newInstance() {
    return new RefererManager();
  }

  @Override
  public RefererManager get() {
    RefererManager instance = newInstance();
    // Fields are set only after construction, so RefererManager's constructor cannot use any of
    // them.
    RefererManager_MembersInjector.injectContext(instance, contextProvider.get());
    RefererManager_MembersInjector.injectSettingsPref(instance, settingsPrefProvider.get());
    RefererManager_MembersInjector.injectPublicValueManager(instance, publicValueManagerProvider.get());
    RefererManager_MembersInjector.injectSpcManager(instance, spcManagerProvider.get());
    return instance;
  }
}
