/*
 * Static helpers that assign each dependency straight into LicenseActivationFlow's package-visible
 * fields. The class is abstract and adds no instance behaviour of its own.
 */
package com.cyvatro.android.license;

import com.cyvatro.android.apps.AndroidAppLauncher;
import com.cyvatro.android.core.SpAppManager;

import dagger.MembersInjector;

public abstract class LicenseActivationFlow_MembersInjector implements MembersInjector<LicenseActivationFlow> {
  public static void injectSpAppManager(LicenseActivationFlow instance, SpAppManager spAppManager) {
    instance.spAppManager = spAppManager;}

  public static void injectAndroidAppLauncher(LicenseActivationFlow instance,
      AndroidAppLauncher androidAppLauncher) {
    instance.androidAppLauncher = androidAppLauncher;}

}
