/*
 * Static setters that assign the three fields AboutFragment receives by injection: a default
 * preference store, an app launcher and a link factory. Each is a plain field write with no
 * checks.
 */
package com.cyvatro.android.activity.preferences;

import com.cyvatro.android.apps.AndroidAppLauncher;
import com.cyvatro.android.core.preferences.DefaultPref;
import com.cyvatro.android.misc.AppLinkFactory;

import dagger.MembersInjector;

public abstract class AboutFragment_MembersInjector implements MembersInjector<AboutFragment> {
  public static void injectDefaultPref(AboutFragment instance, DefaultPref defaultPref) {
    instance.defaultPref = defaultPref;
  }

  public static void injectAndroidAppLauncher(AboutFragment instance,
      AndroidAppLauncher androidAppLauncher) {
    instance.androidAppLauncher = androidAppLauncher;
  }

  public static void injectAppLinkFactory(AboutFragment instance, AppLinkFactory appLinkFactory) {
    instance.appLinkFactory = appLinkFactory;
  }
}
