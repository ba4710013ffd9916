/*
 * Static setters that put each dependency of SecurityDashboardSecurityInfoFragment straight into
 * its field, one method per field. They write package-private and protected fields directly, so
 * they must stay in the fragment's package. A renamed or retyped field in the fragment means the
 * matching method here must change too.
 */
package com.cyvatro.android.fragment.securitydashboard.security_info;

import com.cyvatro.android.apps.AndroidAppLauncher;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.misc.drawables.SPItemsDrawables;
import com.cyvatro.android.misc.favicons.IconToViewLoader;
import com.cyvatro.android.securitydashboard.SecurityDashboardManager;

import dagger.MembersInjector;

public abstract class SecurityDashboardSecurityInfoFragment_MembersInjector implements MembersInjector<SecurityDashboardSecurityInfoFragment> {
  public static void injectSpAppManager(SecurityDashboardSecurityInfoFragment instance,
      SpAppManager spAppManager) {
    instance.spAppManager = spAppManager;
  }

  public static void injectSecurityDashboardManager(SecurityDashboardSecurityInfoFragment instance,
      SecurityDashboardManager securityDashboardManager) {
    // The field is protected in the fragment, and same-package access is what lets this assignment
    // compile.
    instance.securityDashboardManager = securityDashboardManager;
  }

  public static void injectFaviconLoader(SecurityDashboardSecurityInfoFragment instance,
      IconToViewLoader faviconLoader) {
    instance.faviconLoader = faviconLoader;
  }

  public static void injectSpItemsDrawables(SecurityDashboardSecurityInfoFragment instance,
      SPItemsDrawables spItemsDrawables) {
    instance.spItemsDrawables = spItemsDrawables;
  }

  public static void injectAndroidAppLauncher(SecurityDashboardSecurityInfoFragment instance,
      AndroidAppLauncher androidAppLauncher) {
    instance.androidAppLauncher = androidAppLauncher;
  }
}
