/*
 * Static setters that let Dagger assign the helper's package-private and protected injected fields
 * from generated code.
 */
package com.cyvatro.android.fragment.securitydashboard;

import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.securitydashboard.SecurityDashboardManager;

import dagger.MembersInjector;

public abstract class SecurityDashboardHelper_MembersInjector implements MembersInjector<SecurityDashboardHelper> {
    public static void injectSpAppManager(SecurityDashboardHelper instance, SpAppManager spAppManager) {
        instance.spAppManager = spAppManager;
    }

    public static void injectSecurityDashboardManager(SecurityDashboardHelper instance,
            SecurityDashboardManager securityDashboardManager) {
        instance.securityDashboardManager = securityDashboardManager;
    }
}
