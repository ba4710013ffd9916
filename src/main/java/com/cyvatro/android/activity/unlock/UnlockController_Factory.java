/*
 * Provides UnlockController instances for Dagger. get builds the controller through its
 * constructor with one SpAppManager, then assigns the remaining fields through
 * UnlockController_MembersInjector. Because construction comes first, the constructor can rely
 * only on its argument and never on injected fields.
 */
package com.cyvatro.android.activity.unlock;

import android.app.Application;

import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.preferences.DefaultPref;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.spc.SpcManager;

import dagger.internal.Provider;

public final class UnlockController_Factory implements Provider<UnlockController> {
  public final Provider<SpAppManager> spAppManagerProvider;

  public final Provider<Application> contextProvider;

  public final Provider<DefaultPref> defaultPrefProvider;

  /**
   * A second SpAppManager provider feeds the field injection, separate from the one passed to the
   * constructor.
   */
  public final Provider<SpAppManager> spAppManagerProvider2;

  public final Provider<SpcManager> spcManagerProvider;

  public final Provider<SettingsPref> settingsPrefProvider;

  public UnlockController_Factory(
      Provider<SpAppManager> spAppManagerProvider,
      Provider<Application> contextProvider,
      Provider<DefaultPref> defaultPrefProvider,
      Provider<SpAppManager> spAppManagerProvider2,
      Provider<SpcManager> spcManagerProvider,
      Provider<SettingsPref> settingsPrefProvider) {
    this.spAppManagerProvider = spAppManagerProvider;
    this.contextProvider = contextProvider;
    this.defaultPrefProvider = defaultPrefProvider;
    this.spAppManagerProvider2 = spAppManagerProvider2;
    this.spcManagerProvider = spcManagerProvider;
    this.settingsPrefProvider = settingsPrefProvider;
  }

  @Override
  public UnlockController get() {
    // get itself always creates a new controller and asks every provider again; keeping a single
    // instance is left to whatever wraps this provider.
    UnlockController instance = newInstance(spAppManagerProvider.get());
    UnlockController_MembersInjector.injectContext(instance, contextProvider.get());
    UnlockController_MembersInjector.injectDefaultPref(instance, defaultPrefProvider.get());
    UnlockController_MembersInjector.injectSpAppManager(instance, spAppManagerProvider2.get());
    UnlockController_MembersInjector.injectSpcManager(instance, spcManagerProvider.get());
    UnlockController_MembersInjector.injectSettingsPref(instance, settingsPrefProvider.get());
    return instance;
  }

  public static UnlockController_Factory create(
      Provider<SpAppManager> spAppManagerProvider,
      Provider<Application> contextProvider,
      Provider<DefaultPref> defaultPrefProvider,
      Provider<SpAppManager> spAppManagerProvider2,
      Provider<SpcManager> spcManagerProvider,
      Provider<SettingsPref> settingsPrefProvider) {
    return new UnlockController_Factory(
        spAppManagerProvider,
        contextProvider,
        defaultPrefProvider,
        spAppManagerProvider2,
        spcManagerProvider,
        settingsPrefProvider);
  }

  /**
   * Constructor-only creation; the injected fields stay null until the inject methods run.
   */
  public static UnlockController newInstance(SpAppManager spAppManager) {
    return new UnlockController(spAppManager);
  }
}
