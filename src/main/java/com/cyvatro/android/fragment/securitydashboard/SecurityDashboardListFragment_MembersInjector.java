/*
 * Static setters that let Dagger fill the list fragment's protected injected fields from generated
 * code.
 */
package com.cyvatro.android.fragment.securitydashboard;

import com.cyvatro.android.activity.mydata.MenuIconsHelper;
import com.cyvatro.android.misc.ScreenItem;
import com.cyvatro.android.securitydashboard.SecurityDashboardManager;

import dagger.MembersInjector;

/**
 * The instance parameters are raw-typed, so these setters accept a list fragment of any screen
 * item type.
 */
public abstract class SecurityDashboardListFragment_MembersInjector<T extends ScreenItem> implements MembersInjector<SecurityDashboardListFragment<T>> {

	public static void injectSecurityDashboardManager(SecurityDashboardListFragment instance,
			SecurityDashboardManager securityDashboardManager) {
		instance.securityDashboardManager = securityDashboardManager;
	}

	public static void injectMenuIconsHelper(SecurityDashboardListFragment instance, MenuIconsHelper menuIconsHelper) {
		instance.menuIconsHelper = menuIconsHelper;
	}
}
