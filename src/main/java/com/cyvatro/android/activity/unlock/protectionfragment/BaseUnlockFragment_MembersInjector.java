/*
 * Static setters for each @Inject field of BaseUnlockFragment. Each setter casts the instance
 * Object to BaseUnlockFragment and assigns the field directly, which works because those fields
 * are package-private in this package. Passing anything other than a BaseUnlockFragment throws a
 * ClassCastException. The class is abstract and has no instance members, so it only holds these
 * setters.
 */
package com.cyvatro.android.activity.unlock.protectionfragment;

import com.cyvatro.android.activity.unlock.callback.UnlockEventListener;
import com.cyvatro.android.apps.AndroidAppLauncher;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.misc.AppLinkFactory;

import dagger.MembersInjector;

public abstract class BaseUnlockFragment_MembersInjector implements MembersInjector<BaseUnlockFragment> {
  public static void injectAndroidAppLauncher(Object instance, AndroidAppLauncher androidAppLauncher) {
    ((BaseUnlockFragment) instance).androidAppLauncher = androidAppLauncher;
  }

  public static void injectSpAppManager(Object instance, SpAppManager spAppManager) {
    ((BaseUnlockFragment) instance).spAppManager = spAppManager;
  }

  public static void injectSettingsPref(Object instance, SettingsPref settingsPref) {
    ((BaseUnlockFragment) instance).settingsPref = settingsPref;
  }

  public static void injectUnlockEventListener(Object instance, UnlockEventListener unlockEventListener) {
    ((BaseUnlockFragment) instance).unlockEventListener = unlockEventListener;
  }

  public static void injectAppLinkFactory(Object instance, AppLinkFactory appLinkFactory) {
    ((BaseUnlockFragment) instance).appLinkFactory = appLinkFactory;
  }
}
