/*
 * Assigns each of ImportSlateController's three dependencies by a direct field write, one static
 * method per field, which the factory's get() calls in sequence. The fields must be visible from
 * this package for these writes to compile.
 */
package com.cyvatro.android.importprompt;

import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.data.SpItemManager;
import com.cyvatro.android.core.preferences.SettingsPref;

import dagger.MembersInjector;

public abstract class ImportSlateController_MembersInjector implements MembersInjector<ImportSlateController> {
  public static void injectSettingsPref(ImportSlateController instance, SettingsPref settingsPref) {
    instance.settingsPref = settingsPref;
  }

  public static void injectSpAppManager(ImportSlateController instance, SpAppManager spAppManager) {
    instance.spAppManager = spAppManager;
  }

  public static void injectSpItemManager(ImportSlateController instance,
      SpItemManager spItemManager) {
    instance.spItemManager = spItemManager;
  }
}
