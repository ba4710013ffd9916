/*
 * Builds ImportSlateController instances for dependency injection. It creates the controller with
 * its no-argument constructor and then fills its three fields through the members injector. Each
 * get() call returns a new controller and queries every provider again, so any sharing of
 * instances comes from the providers.
 */
package com.cyvatro.android.importprompt;

import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.data.SpItemManager;
import com.cyvatro.android.core.preferences.SettingsPref;

import dagger.internal.Provider;

public final class ImportSlateController_Factory implements Provider<ImportSlateController> {
  public final Provider<SettingsPref> settingsPrefProvider;

  public final Provider<SpAppManager> spAppManagerProvider;

  public final Provider<SpItemManager> spItemManagerProvider;

  public ImportSlateController_Factory(Provider<SettingsPref> settingsPrefProvider,
      Provider<SpAppManager> spAppManagerProvider,
      Provider<SpItemManager> spItemManagerProvider) {
    this.settingsPrefProvider = settingsPrefProvider;
    this.spAppManagerProvider = spAppManagerProvider;
    this.spItemManagerProvider = spItemManagerProvider;
  }

  @Override
  public ImportSlateController get() {
    // The constructor takes no arguments, so fields are assigned only after construction and stay
    // unset inside the constructor.
    ImportSlateController instance = newInstance();
    ImportSlateController_MembersInjector.injectSettingsPref(instance, settingsPrefProvider.get());
    ImportSlateController_MembersInjector.injectSpAppManager(instance, spAppManagerProvider.get());
    ImportSlateController_MembersInjector.injectSpItemManager(instance, spItemManagerProvider.get());
    return instance;
  }

  /**
   * Only wraps the three providers; nothing is resolved until get() is called.
   */
  public static ImportSlateController_Factory create(
      Provider<SettingsPref> settingsPrefProvider,
      Provider<SpAppManager> spAppManagerProvider,
      Provider<SpItemManager> spItemManagerProvider) {
    return new ImportSlateController_Factory(
        settingsPrefProvider, spAppManagerProvider, spItemManagerProvider);
  }

  /**
   * Creates the controller without injection, leaving its three fields unset until the members
   * injector runs.
   */
  public static ImportSlateController newInstance() {
    return new ImportSlateController();
  }
}
