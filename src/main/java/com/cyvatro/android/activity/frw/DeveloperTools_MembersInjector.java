/*
 * Field injection for DeveloperTools: each static method writes one dependency into the matching
 * @Inject field. processDeveloperIntent may read any of the five, depending on the intent's
 * extras, so all must be set before it runs.
 */
package com.cyvatro.android.activity.frw;

import android.app.Application;

import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.misc.AppUtils;
import com.cyvatro.android.misc.ExportUtils;
import com.cyvatro.android.spc.SpcManager;

import dagger.MembersInjector;

public abstract class DeveloperTools_MembersInjector implements MembersInjector<DeveloperTools> {
  public static void injectContext(DeveloperTools instance, Application context) {
    // The Application serves both as the export context and as the source of the database path
    // checked before a server switch.
    instance.context = context;
  }

  public static void injectAppUtils(DeveloperTools instance, AppUtils appUtils) {
    instance.appUtils = appUtils;
  }

  public static void injectExportUtils(DeveloperTools instance, ExportUtils exportUtils) {
    instance.exportUtils = exportUtils;
  }

  public static void injectSettingsPref(DeveloperTools instance, SettingsPref settingsPref) {
    instance.settingsPref = settingsPref;
  }

  public static void injectSpcManager(DeveloperTools instance, SpcManager spcManager) {
    instance.spcManager = spcManager;
  }
}
