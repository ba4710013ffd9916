/*
 * Provider that builds PostPurchaseLicenseWaitCoordinator instances from four dependency
 * providers. create() only wraps the providers, and nothing is resolved until get() runs. Each
 * get() resolves the billing wrapper, SpcManager and SettingsPref at once but passes the
 * SpAppManager provider itself, so the coordinator can obtain SpAppManager later, when it needs
 * it.
 */
package com.cyvatro.android.license;

import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.spc.SpcManager;

import dagger.internal.Provider;

public final class PostPurchaseLicenseWaitCoordinator_Factory implements Provider<PostPurchaseLicenseWaitCoordinator> {
  public final Provider<BillingWrapper> billingWrapperProvider;

  public final Provider<SpAppManager> spAppManagerProvider;

  public final Provider<SpcManager> spcManagerProvider;

  public final Provider<SettingsPref> settingsPrefProvider;

  public PostPurchaseLicenseWaitCoordinator_Factory(
      Provider<BillingWrapper> billingWrapperProvider,
      Provider<SpAppManager> spAppManagerProvider, Provider<SpcManager> spcManagerProvider,
      Provider<SettingsPref> settingsPrefProvider) {
    this.billingWrapperProvider = billingWrapperProvider;
    this.spAppManagerProvider = spAppManagerProvider;
    this.spcManagerProvider = spcManagerProvider;
    this.settingsPrefProvider = settingsPrefProvider;
  }

  @Override
  public PostPurchaseLicenseWaitCoordinator get() {
    // Each call queries the providers again and builds a new coordinator. Whether the dependencies
    // are shared depends on how the providers are scoped.
    return newInstance(billingWrapperProvider.get(), spAppManagerProvider, spcManagerProvider.get(), settingsPrefProvider.get());
  }

  public static PostPurchaseLicenseWaitCoordinator_Factory create(
      Provider<BillingWrapper> billingWrapperProvider,
      Provider<SpAppManager> spAppManagerProvider, Provider<SpcManager> spcManagerProvider,
      Provider<SettingsPref> settingsPrefProvider) {
    return new PostPurchaseLicenseWaitCoordinator_Factory(billingWrapperProvider, spAppManagerProvider, spcManagerProvider, settingsPrefProvider);
  }

  /**
   * The SpAppManager parameter is typed as javax.inject.Provider, and get() passes the stored
   * provider field straight in here.
   */
  public static PostPurchaseLicenseWaitCoordinator newInstance(BillingWrapper billingWrapper,
      javax.inject.Provider<SpAppManager> spAppManagerProvider, SpcManager spcManager,
      SettingsPref settingsPref) {
    return new PostPurchaseLicenseWaitCoordinator(billingWrapper, spAppManagerProvider, spcManager, settingsPref);
  }
}
