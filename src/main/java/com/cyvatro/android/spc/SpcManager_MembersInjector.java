/*
 * Dagger members injector that writes SpcManager's appUtils and defaultPref fields directly, used
 * by SpcManager_Factory after construction and by injectMembers for instances built elsewhere.
 */
package com.cyvatro.android.spc;

import com.cyvatro.android.core.preferences.DefaultPref;

import com.cyvatro.android.misc.AppUtils;
import dagger.MembersInjector;
import dagger.internal.Provider;

public final class SpcManager_MembersInjector implements MembersInjector<SpcManager> {
  private final Provider<AppUtils> appUtilsProvider;

  private final Provider<DefaultPref> defaultPrefProvider;

  private SpcManager_MembersInjector(Provider<AppUtils> appUtilsProvider,
      Provider<DefaultPref> defaultPrefProvider) {
    this.appUtilsProvider = appUtilsProvider;
    this.defaultPrefProvider = defaultPrefProvider;
  }

  public static MembersInjector<SpcManager> create(Provider<AppUtils> appUtilsProvider,
      Provider<DefaultPref> defaultPrefProvider) {
    return new SpcManager_MembersInjector(appUtilsProvider, defaultPrefProvider);
  }

  /**
   * No null check is made; whatever the provider returns is stored.
   */
  public static void injectAppUtils(SpcManager instance, AppUtils appUtils) {
    instance.appUtils = appUtils;
  }

  public static void injectDefaultPref(SpcManager instance, DefaultPref defaultPref) {
    instance.defaultPref = defaultPref;
  }

  /**
   * Fetches from both providers on each call and leaves constructor-supplied dependencies
   * untouched.
   */
  @Override
  public void injectMembers(SpcManager instance) {
    injectAppUtils(instance, appUtilsProvider.get());
    injectDefaultPref(instance, defaultPrefProvider.get());
  }
}
