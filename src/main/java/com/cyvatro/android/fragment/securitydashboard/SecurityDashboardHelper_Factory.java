/*
 * Dagger provider for SecurityDashboardHelper that builds it with the no-argument constructor and
 * then fills its two fields. It does this through the members injector, getting each dependency
 * from a provider. The providers are raw-typed, so get() casts each value.
 */
package com.cyvatro.android.fragment.securitydashboard;

import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.securitydashboard.SecurityDashboardManager;

import dagger.internal.Provider;

public final class SecurityDashboardHelper_Factory implements Provider {
    public final Provider spAppManagerProvider;

    public final Provider securityDashboardManagerProvider;

    public SecurityDashboardHelper_Factory(Provider provider, Provider provider2) {
        this.spAppManagerProvider = provider;
        this.securityDashboardManagerProvider = provider2;
    }

    public static SecurityDashboardHelper_Factory create(Provider provider, Provider provider2) {
        return new SecurityDashboardHelper_Factory(provider, provider2);
    }

    public static SecurityDashboardHelper newInstance() {
        return new SecurityDashboardHelper();
    }

    /**
     * Each call builds a new helper and injects spAppManager first, then securityDashboardManager;
     * any single-instance scoping rests with whoever holds this factory.
     */
    @Override
    public SecurityDashboardHelper get() {
        SecurityDashboardHelper result = newInstance();
        SecurityDashboardHelper_MembersInjector.injectSpAppManager(result, (SpAppManager) this.spAppManagerProvider.get());
        SecurityDashboardHelper_MembersInjector.injectSecurityDashboardManager(result, (SecurityDashboardManager) this.securityDashboardManagerProvider.get());
        return result;
    }
}
