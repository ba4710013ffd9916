/*
 * Dagger provider that builds a new IconToViewLoader on every get() from the Application provider.
 * It then sets its settingsPref field through the members injector.
 */
package com.cyvatro.android.misc.favicons;

import android.app.Application;

import com.cyvatro.android.core.preferences.SettingsPref;

import dagger.internal.Provider;

public final class IconToViewLoader_Factory implements Provider<IconToViewLoader> {
  public final Provider<Application> contextProvider;

  public final Provider<SettingsPref> settingsPrefProvider;

  public IconToViewLoader_Factory(Provider<Application> contextProvider,
      Provider<SettingsPref> settingsPrefProvider) {
    this.contextProvider = contextProvider;
    this.settingsPrefProvider = settingsPrefProvider;
  }

  @Override
  public IconToViewLoader get() {
    // settingsPref is assigned only after the constructor returns, so it is still unset inside the
    // constructor. An object made by newInstance alone never has it set.
    IconToViewLoader instance = newInstance(contextProvider.get());
    IconToViewLoader_MembersInjector.injectSettingsPref(instance, settingsPrefProvider.get());
    return instance;
  }

  public static IconToViewLoader_Factory create(Provider<Application> contextProvider,
      Provider<SettingsPref> settingsPrefProvider) {
    return new IconToViewLoader_Factory(contextProvider, settingsPrefProvider);
  }

  public static IconToViewLoader newInstance(Application context) {
    return new IconToViewLoader(context);
  }
}
