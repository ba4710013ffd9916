package com.cyvatro.android.spc;

import com.cyvatro.android.core.preferences.DefaultPref;

import unnamed.AppUtils;
import unnamed.MembersInjector;
import unnamed.Provider3;

/**
 * Injects only the two field dependencies. The other five arrive through SpcManager's constructor.
 */
public final class SpcManager_MembersInjector implements MembersInjector<SpcManager> {
  private final Provider3<AppUtils> appUtilsProvider;

  private final Provider3<DefaultPref> defaultPrefProvider;

  private SpcManager_MembersInjector(Provider3<AppUtils> appUtilsProvider,
      Provider3<DefaultPref> defaultPrefProvider) {
    this.appUtilsProvider = appUtilsProvider;
    this.defaultPrefProvider = defaultPrefProvider;
  }

  public static MembersInjector<SpcManager> create(Provider3<AppUtils> appUtilsProvider,
      Provider3<DefaultPref> defaultPrefProvider) {
    return new SpcManager_MembersInjector(appUtilsProvider, defaultPrefProvider);
  }

  public static void injectAppUtils(SpcManager instance, AppUtils appUtils) {
    instance.appUtils = appUtils;
  }

  public static void injectDefaultPref(SpcManager instance, DefaultPref defaultPref) {
    instance.defaultPref = defaultPref;
  }

  @Override
  public void injectMembers(SpcManager instance) {
    injectAppUtils(instance, appUtilsProvider.get());
    injectDefaultPref(instance, defaultPrefProvider.get());
  }
}
