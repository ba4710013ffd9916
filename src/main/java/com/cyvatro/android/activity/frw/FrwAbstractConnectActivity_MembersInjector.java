/*
 * Field injection for FrwAbstractConnectActivity, writing the app launcher, connect controller and
 * SpcManager into its fields one call at a time. No method checks or returns anything, so call
 * order does not matter, but every field must be set before the activity uses it.
 */
package com.cyvatro.android.activity.frw;

import com.cyvatro.android.apps.AndroidAppLauncher;
import com.cyvatro.android.spc.SpcManager;

import dagger.MembersInjector;

public abstract class FrwAbstractConnectActivity_MembersInjector implements MembersInjector<FrwAbstractConnectActivity> {
  public static void injectAndroidAppLauncher(FrwAbstractConnectActivity instance,
      AndroidAppLauncher androidAppLauncher) {
    instance.androidAppLauncher = androidAppLauncher;
  }

  public static void injectFrwConnectController(FrwAbstractConnectActivity instance,
      FrwConnectController frwConnectController) {
    instance.frwConnectController = frwConnectController;
  }

  public static void injectSpcManager(FrwAbstractConnectActivity instance, SpcManager spcManager) {
    instance.spcManager = spcManager;
  }
}
