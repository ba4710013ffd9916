/*
 * Supplies RenewNowManager objects through Dagger's Provider interface. The factory holds three
 * providers, for SpAppManager, AndroidAppUtils and AndroidAppLauncher. On each get it first builds
 * a bare RenewNowManager with its no-argument constructor, then sets the three fields through
 * RenewNowManager_MembersInjector.
 */
package com.cyvatro.android.activity.expiration;

import com.cyvatro.android.apps.AndroidAppLauncher;
import com.cyvatro.android.apps.AndroidAppUtils;
import com.cyvatro.android.core.SpAppManager;

import dagger.internal.Provider;

public final class RenewNowManager_Factory implements Provider<RenewNowManager> {
  public final Provider<SpAppManager> spAppManagerProvider;

  public final Provider<AndroidAppUtils> androidAppUtilsProvider;

  public final Provider<AndroidAppLauncher> androidAppLauncherProvider;

  public RenewNowManager_Factory(Provider<SpAppManager> spAppManagerProvider,
      Provider<AndroidAppUtils> androidAppUtilsProvider,
      Provider<AndroidAppLauncher> androidAppLauncherProvider) {
    this.spAppManagerProvider = spAppManagerProvider;
    this.androidAppUtilsProvider = androidAppUtilsProvider;
    this.androidAppLauncherProvider = androidAppLauncherProvider;
  }

  @Override
  public RenewNowManager get() {
    // Construction has to come first, because the injector methods write fields on an existing
    // object. Each get call asks every provider again, so whether two RenewNowManager objects
    // share dependencies depends on how those providers are scoped.
    RenewNowManager instance = newInstance();
    RenewNowManager_MembersInjector.injectSpAppManager(instance, spAppManagerProvider.get());
    RenewNowManager_MembersInjector.injectAndroidAppUtils(instance, androidAppUtilsProvider.get());
    RenewNowManager_MembersInjector.injectAndroidAppLauncher(instance, androidAppLauncherProvider.get());
    return instance;
  }

  /**
   * Only stores the three providers; none of them is called until get runs.
   */
  public static RenewNowManager_Factory create(
      Provider<SpAppManager> spAppManagerProvider,
      Provider<AndroidAppUtils> androidAppUtilsProvider,
      Provider<AndroidAppLauncher> androidAppLauncherProvider) {
    return new RenewNowManager_Factory(spAppManagerProvider, androidAppUtilsProvider, androidAppLauncherProvider);
  }

  /**
   * The object returned here has none of the three fields set; get fills them in.
   */
  public static RenewNowManager newInstance() {
    return new RenewNowManager();
  }
}
