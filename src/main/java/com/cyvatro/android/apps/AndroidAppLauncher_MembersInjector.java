/*
 * Static setters, one for each injected AndroidAppLauncher field, which the factory's get() calls
 * right after construction. They assign the package-private fields directly, so they must stay in
 * the same package as the launcher. Each setter writes a single field and touches nothing else.
 */
package com.cyvatro.android.apps;

import android.content.pm.PackageManager;

import com.cyvatro.android.activity.frw.AutofillTutorial;
import com.cyvatro.android.autofill.AutofillManager;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.data.SpItemManager;
import com.cyvatro.android.core.preferences.DefaultPref;
import com.cyvatro.android.fab.FloatingButton;

import dagger.MembersInjector;

public abstract class AndroidAppLauncher_MembersInjector implements MembersInjector<AndroidAppLauncher> {
  /**
   * Plain assignment with no check, so a null argument leaves the launcher's field null.
   */
  public static void injectAutofillManager(AndroidAppLauncher instance,
      AutofillManager autofillManager) {
    instance.autofillManager = autofillManager;
  }

  public static void injectAndroidAppUtils(AndroidAppLauncher instance,
      AndroidAppUtils androidAppUtils) {
    instance.androidAppUtils = androidAppUtils;
  }

  public static void injectFabManager(AndroidAppLauncher instance, FloatingButton fabManager) {
    instance.fabManager = fabManager;
  }

  /**
   * This is the PackageManager the launcher uses to build launch intents for installed apps.
   */
  public static void injectPackageManager(AndroidAppLauncher instance,
      PackageManager packageManager) {
    instance.packageManager = packageManager;
  }

  public static void injectSpAppManager(AndroidAppLauncher instance, SpAppManager spAppManager) {
    instance.spAppManager = spAppManager;
  }

  public static void injectSpItemManager(AndroidAppLauncher instance, SpItemManager spItemManager) {
    instance.spItemManager = spItemManager;
  }

  public static void injectDefaultPref(AndroidAppLauncher instance, DefaultPref defaultPref) {
    instance.defaultPref = defaultPref;
  }

  public static void injectAutofillTutorial(AndroidAppLauncher instance,
      AutofillTutorial autofillTutorial) {
    instance.autofillTutorial = autofillTutorial;
  }
}
