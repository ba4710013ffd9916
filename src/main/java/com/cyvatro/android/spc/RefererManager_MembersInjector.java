/*
 * Dagger members injector that sets a RefererManager's context, settings preference, public value
 * manager and SPC manager by writing the fields directly. Its static inject methods are also
 * called by RefererManager_Factory in the same order right after construction, while injectMembers
 * does the same for an instance created elsewhere.
 */
package com.cyvatro.android.spc;

import android.app.Application;

import com.cyvatro.android.core.data.PublicValueManager;
import com.cyvatro.android.core.preferences.SettingsPref;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class RefererManager_MembersInjector implements MembersInjector<RefererManager> {
  private final Provider<Application> contextProvider;

  private final Provider<SettingsPref> settingsPrefProvider;

  private final Provider<PublicValueManager> publicValueManagerProvider;

  private final Provider<SpcManager> spcManagerProvider;

  private RefererManager_MembersInjector(Provider<Application> contextProvider,
      Provider<SettingsPref> settingsPrefProvider,
      Provider<PublicValueManager> publicValueManagerProvider,
      Provider<SpcManager> spcManagerProvider) {
    this.contextProvider = contextProvider;
    this.settingsPrefProvider = settingsPrefProvider;
    this.publicValueManagerProvider = publicValueManagerProvider;
    this.spcManagerProvider = spcManagerProvider;
  }

  public static MembersInjector<RefererManager> create(
      Provider<Application> contextProvider, Provider<SettingsPref> settingsPrefProvider,
      Provider<PublicValueManager> publicValueManagerProvider,
      Provider<SpcManager> spcManagerProvider) {
    return new RefererManager_MembersInjector(contextProvider, settingsPrefProvider, publicValueManagerProvider, spcManagerProvider);
  }

  /**
   * Writes the field directly, so the field must be visible within this package; no null check is
   * made, so a null argument leaves the field null.
   */
  public static void injectContext(RefererManager instance, Application context) {
    instance.context = context;
  }

  public static void injectSettingsPref(RefererManager instance, SettingsPref settingsPref) {
    instance.settingsPref = settingsPref;
  }

  public static void injectPublicValueManager(RefererManager instance, PublicValueManager publicValueManager) {
    instance.publicValueManager = publicValueManager;
  }

  public static void injectSpcManager(RefererManager instance, SpcManager spcManager) {
    instance.spcManager = spcManager;
  }

  @Override
  public void injectMembers(RefererManager instance) {
    // Pulls a value from each provider on every call, so injecting the same instance twice
    // replaces all four fields.
    injectContext(instance, contextProvider.get());
    injectSettingsPref(instance, settingsPrefProvider.get());
    injectPublicValueManager(instance, publicValueManagerProvider.get());
    injectSpcManager(instance, spcManagerProvider.get());
  }
}
