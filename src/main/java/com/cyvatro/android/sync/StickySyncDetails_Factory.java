/*
 * Builds StickySyncDetails objects for dependency injection. get() first creates an empty instance
 * with the no-argument constructor. It then fills the settings, app-manager and SPC-manager fields
 * through StickySyncDetails_MembersInjector. Each of the three stored providers is asked for a
 * value on every get() call.
 */
package com.cyvatro.android.sync;

import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.spc.SpcManager;

import dagger.internal.Provider;

public final class StickySyncDetails_Factory implements Provider<StickySyncDetails> {
  public final Provider<SettingsPref> settingsPrefProvider;

  public final Provider<SpAppManager> spAppManagerProvider;

  public final Provider<SpcManager> spcManagerProvider;

  public StickySyncDetails_Factory(Provider<SettingsPref> settingsPrefProvider,
      Provider<SpAppManager> spAppManagerProvider, Provider<SpcManager> spcManagerProvider) {
    this.settingsPrefProvider = settingsPrefProvider;
    this.spAppManagerProvider = spAppManagerProvider;
    this.spcManagerProvider = spcManagerProvider;
  }

  @Override
  public StickySyncDetails get() {
    // The constructor runs before any dependency is available, because fields are assigned only
    // after construction.
    StickySyncDetails instance = newInstance();
    StickySyncDetails_MembersInjector.injectSettingsPref(instance, settingsPrefProvider.get());
    StickySyncDetails_MembersInjector.injectSpAppManager(instance, spAppManagerProvider.get());
    StickySyncDetails_MembersInjector.injectSpcManager(instance, spcManagerProvider.get());
    return instance;
  }

  public static StickySyncDetails_Factory create(Provider<SettingsPref> settingsPrefProvider,
      Provider<SpAppManager> spAppManagerProvider, Provider<SpcManager> spcManagerProvider) {
    return new StickySyncDetails_Factory(settingsPrefProvider, spAppManagerProvider, spcManagerProvider);
  }

  /**
   * Returns an instance whose three fields are still unset, since only get() performs the
   * injection.
   */
  public static StickySyncDetails newInstance() {
    return new StickySyncDetails();
  }
}
