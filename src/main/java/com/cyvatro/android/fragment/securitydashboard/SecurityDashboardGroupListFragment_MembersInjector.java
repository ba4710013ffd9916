/*
 * Assigns the dashboard manager and the menu icons helper directly into the fields of any
 * SecurityDashboardGroupListFragment, whatever its item type. The generic type parameter only
 * carries the fragment's ScreenItem type; each static setter performs a plain field assignment.
 */
package com.cyvatro.android.fragment.securitydashboard;

import com.cyvatro.android.activity.mydata.MenuIconsHelper;
import com.cyvatro.android.misc.ScreenItem;
import com.cyvatro.android.securitydashboard.SecurityDashboardManager;

import dagger.MembersInjector;

public abstract class SecurityDashboardGroupListFragment_MembersInjector<T extends ScreenItem> implements MembersInjector<SecurityDashboardGroupListFragment<T>> {
  public static <T extends ScreenItem> void injectSecurityDashboardManager(
      SecurityDashboardGroupListFragment<T> instance,
      SecurityDashboardManager securityDashboardManager) {
    instance.securityDashboardManager = securityDashboardManager;
  }

  public static <T extends ScreenItem> void injectMenuIconsHelper(
      SecurityDashboardGroupListFragment<T> instance, MenuIconsHelper menuIconsHelper) {
    instance.menuIconsHelper = menuIconsHelper;
  }
}
