/*
 * Dagger provider for EndingLicenseCheck. get() builds a new instance with the empty constructor,
 * then sets its SettingsPref and SpAppManager fields through EndingLicenseCheck_MembersInjector.
 * The stored providers are not called until get() runs.
 */
package com.cyvatro.android.activity.unlock;

import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.preferences.SettingsPref;

import dagger.internal.Provider;

public final class EndingLicenseCheck_Factory implements Provider<EndingLicenseCheck> {
  public final Provider<SettingsPref> settingsPrefProvider;

  public final Provider<SpAppManager> spAppManagerProvider;

  public EndingLicenseCheck_Factory(Provider<SettingsPref> settingsPrefProvider,
      Provider<SpAppManager> spAppManagerProvider) {
    this.settingsPrefProvider = settingsPrefProvider;
    this.spAppManagerProvider = spAppManagerProvider;
  }

  @Override
  public EndingLicenseCheck get() {
    EndingLicenseCheck instance = newInstance();
    EndingLicenseCheck_MembersInjector.injectSettingsPref(instance, settingsPrefProvider.get());
    EndingLicenseCheck_MembersInjector.injectSpAppManager(instance, spAppManagerProvider.get());
    return instance;
  }

  public static EndingLicenseCheck_Factory create(Provider<SettingsPref> settingsPrefProvider,
      Provider<SpAppManager> spAppManagerProvider) {
    return new EndingLicenseCheck_Factory(settingsPrefProvider, spAppManagerProvider);
  }

  /**
   * Returns an instance with both fields still null.
   */
  public static EndingLicenseCheck newInstance() {
    return new EndingLicenseCheck();
  }
}
