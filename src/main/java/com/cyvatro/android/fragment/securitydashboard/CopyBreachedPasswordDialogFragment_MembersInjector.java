/*
 * Assigns each injected dependency directly into the matching field of
 * CopyBreachedPasswordDialogFragment through static setters, one per dependency. Direct assignment
 * means those fields cannot be private.
 */
package com.cyvatro.android.fragment.securitydashboard;

import com.cyvatro.android.apps.AndroidAppLauncher;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.securitydashboard.SecurityDashboardManager;

import dagger.MembersInjector;

public abstract class CopyBreachedPasswordDialogFragment_MembersInjector implements MembersInjector<CopyBreachedPasswordDialogFragment> {
  /**
   * Each setter overwrites the field unconditionally; calling one twice leaves the last value.
   */
  public static void injectSpAppManager(CopyBreachedPasswordDialogFragment instance,
      SpAppManager spAppManager) {
    instance.spAppManager = spAppManager;
  }

  public static void injectSecurityDashboardManager(CopyBreachedPasswordDialogFragment instance,
      SecurityDashboardManager securityDashboardManager) {
    instance.securityDashboardManager = securityDashboardManager;
  }

  public static void injectAndroidAppLauncher(CopyBreachedPasswordDialogFragment instance,
      AndroidAppLauncher androidAppLauncher) {
    instance.androidAppLauncher = androidAppLauncher;
  }
}
