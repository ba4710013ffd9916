/*
 * Dagger provider that builds a SecurityDashboardDataRefresher with its no-argument constructor
 * and then fills five fields through SecurityDashboardDataRefresher_MembersInjector. get() queries
 * each held provider at call time, including the one for RenewDwmNowManager. Each get() therefore
 * returns a new refresher wired with whatever the providers supply at that moment.
 */
package com.cyvatro.android.securitydashboard;

import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.spph.api.SpphWrapper;

import dagger.internal.Provider;

public final class SecurityDashboardDataRefresher_Factory implements Provider<SecurityDashboardDataRefresher> {
  public final Provider<RenewDwmNowManager> renewDwmNowManagerProvider;

  public final Provider<SecurityDashboardManager> securityDashboardManagerProvider;

  public final Provider<SettingsPref> settingsPrefProvider;

  public final Provider<SpAppManager> spAppManagerProvider;

  /**
   * Supplies the SpphWrapper that ends up in the refresher's spphManager field.
   */
  public final Provider<SpphWrapper> spphManagerProvider;

  /**
   * Only stores the providers; none of them is called until get().
   */
  public SecurityDashboardDataRefresher_Factory(Provider<SpAppManager> spAppManagerProvider, Provider<SpphWrapper> spphManagerProvider, Provider<SecurityDashboardManager> securityDashboardManagerProvider, Provider<RenewDwmNowManager> renewDwmNowManagerProvider, Provider<SettingsPref> settingsPrefProvider) {
    this.spAppManagerProvider = spAppManagerProvider;
    this.spphManagerProvider = spphManagerProvider;
    this.securityDashboardManagerProvider = securityDashboardManagerProvider;
    this.renewDwmNowManagerProvider = renewDwmNowManagerProvider;
    this.settingsPrefProvider = settingsPrefProvider;
  }

  public static SecurityDashboardDataRefresher_Factory create(Provider<SpAppManager> spAppManagerProvider, Provider<SpphWrapper> spphManagerProvider, Provider<SecurityDashboardManager> securityDashboardManagerProvider, Provider<RenewDwmNowManager> renewDwmNowManagerProvider, Provider<SettingsPref> settingsPrefProvider) {
    return new SecurityDashboardDataRefresher_Factory(spAppManagerProvider, spphManagerProvider, securityDashboardManagerProvider, renewDwmNowManagerProvider, settingsPrefProvider);
  }

  /**
   * Skips injection, so the returned refresher has all five fields unset.
   */
  public static SecurityDashboardDataRefresher newInstance() {
    return new SecurityDashboardDataRefresher();
  }

  @Override
  public SecurityDashboardDataRefresher get() {
    // The constructor runs before any field is assigned, so it cannot rely on injected values.
    SecurityDashboardDataRefresher securityDashboardDataRefresher = newInstance();
    // Fields are set in the order app manager, SpphWrapper, dashboard manager, RenewDwmNowManager,
    // settings. If any provider throws, the partly wired refresher is discarded.
    SecurityDashboardDataRefresher_MembersInjector.injectSpAppManager(securityDashboardDataRefresher, (SpAppManager)this.spAppManagerProvider.get());
    SecurityDashboardDataRefresher_MembersInjector.injectSpphManager(securityDashboardDataRefresher, (SpphWrapper)this.spphManagerProvider.get());
    SecurityDashboardDataRefresher_MembersInjector.injectSecurityDashboardManager(securityDashboardDataRefresher, (SecurityDashboardManager)this.securityDashboardManagerProvider.get());
    SecurityDashboardDataRefresher_MembersInjector.injectRenewDwmNowManager(securityDashboardDataRefresher, (RenewDwmNowManager)this.renewDwmNowManagerProvider.get());
    SecurityDashboardDataRefresher_MembersInjector.injectSettingsPref(securityDashboardDataRefresher, (SettingsPref)this.settingsPrefProvider.get());
    return securityDashboardDataRefresher;
  }
}
