/*
 * Assigns the developer tools, export utilities and settings dependencies into a SplashActivity's
 * package-visible fields, one static method per field.
 */
package com.cyvatro.android.activity.frw;

import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.misc.ExportUtils;

import dagger.MembersInjector;

public abstract class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  public static void injectDeveloperTools(SplashActivity instance,
      DeveloperTools developerTools) {
    instance.developerTools = developerTools;
  }

  public static void injectExportUtils(SplashActivity instance, ExportUtils exportUtils) {
    instance.exportUtils = exportUtils;
  }

  public static void injectSettingsPref(SplashActivity instance, SettingsPref settingsPref) {
    instance.settingsPref = settingsPref;
  }
}
