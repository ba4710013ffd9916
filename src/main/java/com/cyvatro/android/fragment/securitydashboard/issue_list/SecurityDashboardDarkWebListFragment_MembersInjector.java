/*
 * Dagger members-injection helpers for the dark web issue list fragment. Each static method
 * assigns one dependency straight onto the given fragment's field, so those fields must be
 * non-private and visible from this package. The class is abstract and holds no state of its own.
 */
package com.cyvatro.android.fragment.securitydashboard.issue_list;

import com.cyvatro.android.misc.drawables.SPItemsDrawables;
import com.cyvatro.android.misc.favicons.IconToViewLoader;
import com.cyvatro.android.securitydashboard.SecurityDashboardManager;

import dagger.MembersInjector;

public abstract class SecurityDashboardDarkWebListFragment_MembersInjector implements MembersInjector<SecurityDashboardDarkWebListFragment> {
  public static void injectSecurityDashboardManager(
      SecurityDashboardDarkWebListFragment instance, SecurityDashboardManager securityDashboardManager) {
    instance.securityDashboardManager = securityDashboardManager;
  }

  public static void injectFaviconLoader(SecurityDashboardDarkWebListFragment instance,
      IconToViewLoader faviconLoader) {
    instance.faviconLoader = faviconLoader;
  }

  public static void injectSpItemsDrawables(SecurityDashboardDarkWebListFragment instance,
      SPItemsDrawables spItemsDrawables) {
    instance.spItemsDrawables = spItemsDrawables;
  }
}
