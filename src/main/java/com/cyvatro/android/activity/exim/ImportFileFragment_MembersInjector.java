/*
 * Lets Dagger fill three fields of an ImportFileFragment after construction: the EximManager, the
 * SpAppManager and the AndroidAppLauncher. Each static method writes exactly one field and checks
 * nothing, so a null argument is stored as given. The three methods can run in any order.
 */
package com.cyvatro.android.activity.exim;

import com.cyvatro.android.apps.AndroidAppLauncher;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.exim.EximManager;

import dagger.MembersInjector;

public abstract class ImportFileFragment_MembersInjector implements MembersInjector<ImportFileFragment> {
  public static void injectEximManager(ImportFileFragment instance, EximManager eximManager) {
    instance.eximManager = eximManager;
  }

  public static void injectSpAppManager(ImportFileFragment instance, SpAppManager spAppManager) {
    instance.spAppManager = spAppManager;
  }

  public static void injectAndroidAppLauncher(ImportFileFragment instance,
      AndroidAppLauncher androidAppLauncher) {
    instance.androidAppLauncher = androidAppLauncher;
  }
}
