/*
 * Dagger factory for SpcManager that passes context, device, public and secure value managers and
 * settings preference to the constructor, then sets AppUtils and DefaultPref through
 * SpcManager_MembersInjector. Each provider is read once per get call, in the order shown.
 */
package com.cyvatro.android.spc;

import android.app.Application;

import com.cyvatro.android.core.data.Device;
import com.cyvatro.android.core.data.PublicValueManager;
import com.cyvatro.android.core.data.SecureValueManager;
import com.cyvatro.android.core.preferences.DefaultPref;
import com.cyvatro.android.core.preferences.SettingsPref;

import com.cyvatro.android.misc.AppUtils;
import dagger.internal.Provider;

public final class SpcManager_Factory implements Provider<SpcManager> {
  private final Provider<Application> contextProvider;

  private final Provider<Device> deviceProvider;

  private final Provider<PublicValueManager> publicValueManagerProvider;

  private final Provider<SecureValueManager> secureValueManagerProvider;

  private final Provider<SettingsPref> settingsPrefProvider;

  private final Provider<AppUtils> appUtilsProvider;

  private final Provider<DefaultPref> defaultPrefProvider;

  /**
   * Of the seven providers, five feed the constructor and two feed field injection.
   */
  private SpcManager_Factory(Provider<Application> contextProvider, Provider<Device> deviceProvider,
      Provider<PublicValueManager> publicValueManagerProvider,
      Provider<SecureValueManager> secureValueManagerProvider,
      Provider<SettingsPref> settingsPrefProvider, Provider<AppUtils> appUtilsProvider,
      Provider<DefaultPref> defaultPrefProvider) {
    this.contextProvider = contextProvider;
    this.deviceProvider = deviceProvider;
    this.publicValueManagerProvider = publicValueManagerProvider;
    this.secureValueManagerProvider = secureValueManagerProvider;
    this.settingsPrefProvider = settingsPrefProvider;
    this.appUtilsProvider = appUtilsProvider;
    this.defaultPrefProvider = defaultPrefProvider;
  }

  /**
   * Only stores the providers; nothing is resolved until get is called.
   */
  public static SpcManager_Factory create(Provider<Application> contextProvider,
      Provider<Device> deviceProvider, Provider<PublicValueManager> publicValueManagerProvider,
      Provider<SecureValueManager> secureValueManagerProvider,
      Provider<SettingsPref> settingsPrefProvider, Provider<AppUtils> appUtilsProvider,
      Provider<DefaultPref> defaultPrefProvider) {
    return new SpcManager_Factory(contextProvider, deviceProvider, publicValueManagerProvider, secureValueManagerProvider, settingsPrefProvider, appUtilsProvider, defaultPrefProvider);
  }

  /**
   * Takes only the five constructor dependencies; the two injected fields stay unset on an
   * instance returned from here until they are injected.
   */
  public static SpcManager newInstance(Application context, Device device,
      PublicValueManager publicValueManager, SecureValueManager secureValueManager,
      SettingsPref settingsPref) {
    return new SpcManager(context, device, publicValueManager, secureValueManager, settingsPref);
  }

  @Override
  public SpcManager get() {
    SpcManager instance = newInstance(contextProvider.get(), deviceProvider.get(), publicValueManagerProvider.get(), secureValueManagerProvider.get(), settingsPrefProvider.get());
    // These fields are assigned only after the constructor returns, so this factory has not set
    // them while SpcManager's constructor runs.
    SpcManager_MembersInjector.injectAppUtils(instance, appUtilsProvider.get());
    SpcManager_MembersInjector.injectDefaultPref(instance, defaultPrefProvider.get());
    return instance;
  }
}
