/*
 * Writes the SpAppManager, AndroidAppUtils and AndroidAppLauncher fields of a RenewNowManager, one
 * static method per field. RenewNowManager_Factory.get calls all three right after construction,
 * in declaration order, although no method depends on another having run first.
 */
package com.cyvatro.android.activity.expiration;

import com.cyvatro.android.apps.AndroidAppLauncher;
import com.cyvatro.android.apps.AndroidAppUtils;
import com.cyvatro.android.core.SpAppManager;

import dagger.MembersInjector;

public abstract class RenewNowManager_MembersInjector implements MembersInjector<RenewNowManager> {
  public static void injectSpAppManager(RenewNowManager instance, SpAppManager spAppManager) {
    instance.spAppManager = spAppManager;
  }

  public static void injectAndroidAppUtils(RenewNowManager instance,
      AndroidAppUtils androidAppUtils) {
    instance.androidAppUtils = androidAppUtils;
  }

  public static void injectAndroidAppLauncher(RenewNowManager instance,
      AndroidAppLauncher androidAppLauncher) {
    instance.androidAppLauncher = androidAppLauncher;
  }
}
